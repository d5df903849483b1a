package com.cydevan.fusion;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts App as Android does and reads what the stand-ins logged.
 */
public class RunningApp {
	public static ActivityController<App> start() {
		return Robolectric.buildActivity(App.class).setup();
	}

	/** The messages logged under tag, once every task queued for the engine's thread has run. */
	public static List<String> logged(String tag) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		Globals.runOnAppThread(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		assertTrue("the engine's thread did not run", done.await(10, TimeUnit.SECONDS));
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	public static List<String> engine() throws InterruptedException {
		return logged("FusionEngine");
	}
}
