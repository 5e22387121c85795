/*
 * Holds the app's custom permission name for push messages as a constant.
 */
package com.valmevio.esell;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valmevio.esell.permission.JPUSH_MESSAGE";
    }
}
