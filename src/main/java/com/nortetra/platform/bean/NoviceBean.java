/*
 * Carries a single flag that tells whether the user is new.
 */
package com.nortetra.platform.bean;

public class NoviceBean {
    /**
     * 是否是新用户
     */
    public boolean newUser;
}
