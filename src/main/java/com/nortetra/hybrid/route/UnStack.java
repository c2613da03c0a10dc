/*
 * Runtime-visible class marker that makes BaseActivity skip pushing and popping its route record.
 */
package com.nortetra.hybrid.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface UnStack {

}
