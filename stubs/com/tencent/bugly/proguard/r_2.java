// Stand-in for the write-back of bugly's user-info store (com.tencent.bugly.proguard.r, the served crashreport
// library), which bugly keeps private: the app's copy of its upload callback cannot reach it.
package com.tencent.bugly.proguard;

import com.tencent.bugly.crashreport.biz.UserInfoBean;

public final class r_2 {
    /** The record already carries its new upload time; bugly's private store is not written from here. */
    public static void a(r store, UserInfoBean user, boolean replace) {
    }
}
