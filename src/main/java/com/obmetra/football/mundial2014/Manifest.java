/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.obmetra.football.mundial2014;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obmetra.football.mundial2014.permission.C2D_MESSAGE";
    }
}
