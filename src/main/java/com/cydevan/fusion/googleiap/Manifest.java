/*
 * Holds one permission name as a constant inside a nested permission class.
 */
package com.cydevan.fusion.googleiap;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cydevan.angrybirdsstarwarshd.premium.iap.permission.C2D_MESSAGE";
    }
}
