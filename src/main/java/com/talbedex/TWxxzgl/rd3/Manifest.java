/*
 * Holds the app-scoped JPUSH_MESSAGE permission name as a string constant.
 */
package com.talbedex.TWxxzgl.rd3;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talbedex.TWxxzgl.rd3.permission.JPUSH_MESSAGE";
    }
}
