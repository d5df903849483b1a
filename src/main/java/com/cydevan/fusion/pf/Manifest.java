/*
 * Holds the app's push-message permission name as a compile-time constant string.
 */
package com.cydevan.fusion.pf;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.cydevan.angrybirdsstarwarshd.premium.iap.permission.C2D_MESSAGE";
	}
}
