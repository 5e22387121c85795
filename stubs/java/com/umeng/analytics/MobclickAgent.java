/*
 * Stand-in for the Umeng analytics client (com.umeng.analytics.MobclickAgent), which can't be had
 * here. It holds only the members that the app calls and records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
