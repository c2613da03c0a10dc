// Stand-in for xUtils3 (org.xutils.view.annotation.Event), written for this app: marks a method to be
// called when one of the views with these ids is clicked (see org.xutils.view.ViewInjector).
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
	int[] value();
}
