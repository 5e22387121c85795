/*
 * Root folder on external storage, fixed at class load; RootFile ends in a slash so file names can
 * be appended directly.
 */
package com.valmevio.esell.configs;

import android.os.Environment;

public class Path {
    public final static String BasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String DBDirectoryName = "E_sell";
    public final static String RootFile = BasePath + "/" + DBDirectoryName + "/";
}
