/*
 * Runtime class annotation that turns on page analytics; an empty pageName falls back to the
 * simple class name.
 */
package com.nortetra.platform.act.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Mobclick {
	String pageName() default "";
}
