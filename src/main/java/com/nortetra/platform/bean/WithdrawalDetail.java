/*
 * Serializable holder of title and description pairs for a header, a middle and a bottom section,
 * plus an integer state.
 */
package com.nortetra.platform.bean;

import java.io.Serializable;

public class WithdrawalDetail implements Serializable {
	public String headerTitle;
	public String headerDes;
	public String middleTitle;
	public String middleDes;
	public String bottomTitle;
	public String bottomDes;
	public int state;

}
