/*
 * Holds the custom push message permission name as a compile-time string constant.
 */
package com.ralrino.android;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ralrino.android.permission.JPUSH_MESSAGE";
    }
}
