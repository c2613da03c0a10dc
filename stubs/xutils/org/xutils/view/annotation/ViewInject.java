// Stand-in for xUtils3 (org.xutils.view.annotation.ViewInject), written for this app: marks a field to
// be set to the view with this id (see org.xutils.view.ViewInjector).
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
