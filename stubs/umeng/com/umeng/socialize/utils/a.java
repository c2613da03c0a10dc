/* Stand-in for a Umeng social utility type the app only declares a field of. */
package com.umeng.socialize.utils;

public class a {
}
