/* Stand-in for the Umeng update check's answer. */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String version;
}
