// Stand-in for xUtils3 (org.xutils.db.annotation.Table), written for this app: the table an entity
// class is stored in (an empty name means the class's simple name).
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
