/*
 * Runtime-retained, type-level annotation whose isShowTitlebar flag defaults to true when the
 * annotation is applied without arguments.
 */
package com.nortetra.platform.act.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TitleBarVisible {
	public boolean isShowTitlebar() default true;


}
