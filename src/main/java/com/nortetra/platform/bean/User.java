/*
 * Serializable user record that xUtils maps to a table, with token as the id column. It also gives
 * masked forms of the real name and ID card number through FormatUtils. Both push flags are
 * stored, and LoginManager copies pushEnable into pusSwitch before saving and copies it back after
 * loading.
 */
package com.nortetra.platform.bean;

import com.nortetra.platform.utils.FormatUtils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="")
public class User implements Serializable {
    @Column(name = "mobile")
	public String mobile;
    @Column(name = "token" , isId = true)
	public String token;
    @Column(name = "bankcard")
	public String bankcard;
    @Column(name = "portrait")
	public String portrait;//头像
    @Column(name = "idcard")
	public String idcard;//身份证号码
    @Column(name = "name")
	public String name;//真实姓名
    public ActivityBean activity;
    @Column(name = "pusSwitch")
    @Deprecated
    public boolean pusSwitch = true;
    @Column(name = "pushEnable")
    public boolean pushEnable = true;
    
    public boolean changeCard = true;

	public String getSecurityIDName() {
		return FormatUtils.maskAllButFirst(name);
	}

	public String getSecurityIDNumber() {
		return FormatUtils.maskPhone(idcard);
	}

}
