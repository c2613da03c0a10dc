/*
 * Declares one method that derives a string array from a given string array.
 */
package com.nortetra.platform.bean;

public interface TableElement {
	String[] getArray(String[] strs);
}
