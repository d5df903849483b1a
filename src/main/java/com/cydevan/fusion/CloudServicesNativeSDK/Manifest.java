/*
 * Exposes a single permission name as a constant for code that needs to reference it.
 */
package com.cydevan.fusion.CloudServicesNativeSDK;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.cydevan.angrybirdsstarwarshd.premium.iap.permission.C2D_MESSAGE";
	}
}
