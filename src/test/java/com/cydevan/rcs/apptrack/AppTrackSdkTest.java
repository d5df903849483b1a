/*
 * Checks that AppTrackSdk hands its calls, and App's pause and resume, to the SDK class it creates
 * by name. It also checks that nothing is handed on after destroy, and nothing when that class
 * cannot be loaded. Results are read from what the SDK logged under LogSdk.
 */
package com.cydevan.rcs.apptrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevan.fusion.App;
import com.cydevan.fusion.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTrackSdkTest {
	@Test
	public void callsReachTheSdkInOrderUntilDestroyed() throws Exception {
		ActivityController<App> controller = RunningApp.start();
		AppTrackSdk tracking = new AppTrackSdk();
		// The name Log selects the class LogSdk, whose calls are the ones read back here.
		tracking.load("Log", "app", "key", true);
		tracking.event("level");
		tracking.sale("coins", "0.99", "EUR");
		tracking.saleWithReceipt("gems", "1.99", "USD", "receipt", "signature");
		controller.pause().resume();
		tracking.destroy();
		// Destroy takes effect once the main looper runs, so the later pause and resume no longer
		// reach the SDK.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();

		assertEquals(Arrays.asList("load app key true", "event level", "sale coins 0.99 EUR",
			"saleWithReceipt gems 1.99 USD receipt signature", "pause", "resume", "destroy"), RunningApp.logged("LogSdk"));
	}

	@Test
	public void anSdkThatCannotBeLoadedDropsTheCalls() throws Exception {
		ActivityController<App> controller = RunningApp.start();
		AppTrackSdk tracking = new AppTrackSdk();
		// Neither name yields a loadable SDK, so both report false.
		assertFalse(tracking.isEnabledByDefault("Missing"));
		assertFalse(tracking.isEnabledByDefault("AppTrack"));
		tracking.load("Missing", "app", "key", false);
		tracking.event("level");
		controller.pause().resume();

		// Loading, the event and the lifecycle calls all go nowhere, so nothing is logged.
		assertTrue(RunningApp.logged("LogSdk").isEmpty());
	}
}
