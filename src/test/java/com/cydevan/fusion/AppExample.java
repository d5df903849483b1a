package com.cydevan.fusion;

import android.util.Log;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts App under Robolectric with the engine stand-in and prints what came up. Not part of the
 * test run: mvn test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<App> controller = Robolectric.buildActivity(App.class).create().start().resume();
		App app = controller.get();
		ViewGroup root = Globals.getRootViewGroup();
		System.out.println("App up and running: engine library lib" + Globals.getLibraryName() + ".so loaded");
		System.out.println("root view group: " + root + ", holding " + root.getChildCount() + " view: " + root.getChildAt(0));
		controller.pause().stop().destroy();
		System.out.println("App paused and destroyed");
	}
}
