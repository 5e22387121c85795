/*
 * Two static helpers around the app package: one reads the installed version name, the other hands
 * an update URL to the system.
 */
package com.valmevio.esell.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppPkgUtils {

    /**
     * The installed package's versionName, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic PackageInfo, which carries versionName; callers get
            // "" rather than null on failure.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hands the apk url to the system, which downloads the new version.
     */
    public static void updateApk(String url, Context context) {
        // ACTION_VIEW lets whatever installed app handles the URL open it. When no app does,
        // startActivity throws ActivityNotFoundException, and nothing here catches it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
