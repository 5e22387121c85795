/*
 * Reads the component at the top of the most recent task through the system activity manager, and
 * derives its package name from it.
 */
package com.valmevio.esell.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public class PackageUtils {
    private static final String TAG = PackageUtils.class.getSimpleName();

    // 获取正在运行的当前Activity名称
    public static ComponentName getRunningActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task and reads index 0, so an empty task list throws.
        return activityManager.getRunningTasks(1).get(0).topActivity;
    }

    // 获取正在运行的当前Package
    public static String getRunningPackageName(Context context) {
        return getRunningActivityName(context).getPackageName();
    }
}
