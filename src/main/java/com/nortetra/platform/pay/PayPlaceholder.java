/*
 * Declares an empty public class with no members or behavior.
 */
package com.nortetra.platform.pay;

public class PayPlaceholder {}
