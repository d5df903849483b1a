/*
 * Drives App under Robolectric and checks what reaches the engine and the registered listeners.
 * Tests start the activity through RunningApp and reach its renderer through the root view group's
 * first child. Input is checked in two steps: first the size of the renderer's queue, then the
 * calls a forced onDrawFrame hands on. Listeners live in Globals' static list, so each test
 * unregisters the ones it added.
 */
package com.cydevan.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Records each lifecycle call as a short string, so a whole sequence can be compared with one
	 * assertEquals.
	 */
	static class Recorder implements IActivityListener {
		final List<String> calls = new ArrayList<String>();
		public void onResume() { calls.add("resume"); }
		public void onPause() { calls.add("pause"); }
		public void onNewIntent(Intent intent) { calls.add("newIntent " + intent.getAction()); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode + " " + resultCode); }
		public void onDestroy() { calls.add("destroy"); }
	}

	/**
	 * The cast also holds for MySurfaceView, which extends MyLegacySurfaceView.
	 */
	private static MyRenderer renderer(App app) {
		return ((MyLegacySurfaceView)app.m_rootViewGroup.getChildAt(0)).m_renderer;
	}

	@Test
	public void launchLoadsEngineShowsOneSurfaceViewAndHandsOnTheLaunchIntent() throws Exception {
		Recorder recorder = new Recorder();
		// Registered before the activity is built, so it hears the calls made while setup runs.
		Globals.registerActivityListener(recorder);
		App app = Robolectric.buildActivity(App.class, new Intent("launch")).setup().get();
		// Unregistered at once, so this listener does not linger in the static list into later
		// tests.
		Globals.unregisterActivityListener(recorder);

		assertSame(app, Globals.getActivity());
		assertSame(app.findViewById(android.R.id.content), app.m_rootViewGroup.getParent());
		assertEquals(1, app.m_rootViewGroup.getChildCount());
		assertEquals(MyLegacySurfaceView.class, app.m_rootViewGroup.getChildAt(0).getClass());
		// The launch intent is handed on as onNewIntent before the first resume, and no pause
		// comes in between.
		assertEquals(Arrays.asList("newIntent launch", "resume"), recorder.calls);
		// With an empty queue, a frame only renders.
		renderer(app).onDrawFrame(null);
		assertEquals(Arrays.asList("nativeRender"), RunningApp.engine());
	}

	@Test
	public void lifecycleReachesRegisteredListenersOnly() {
		ActivityController<App> controller = RunningApp.start();
		Recorder stays = new Recorder();
		Recorder leaves = new Recorder();
		Globals.registerActivityListener(stays);
		Globals.registerActivityListener(leaves);
		// The listeners are registered after start, so the first pause is the first call they
		// hear.
		controller.pause().resume().newIntent(new Intent("again"));
		controller.get().onActivityResult(3, 4, null);
		Globals.unregisterActivityListener(leaves);
		// Stop is not among IActivityListener's calls, so only pause and destroy reach the
		// listener that stays.
		controller.pause().stop().destroy();
		Globals.unregisterActivityListener(stays);

		assertEquals(Arrays.asList("pause", "resume", "newIntent again", "result 3 4", "pause", "destroy"), stays.calls);
		assertEquals(Arrays.asList("pause", "resume", "newIntent again", "result 3 4"), leaves.calls);
		// Destroying App ends the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void keysAreQueuedOncePerPressAndReleaseAndHandedOnByTheNextFrame() throws Exception {
		App app = RunningApp.start().get();

		// A key down with repeat count 0 is queued and returns true.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0)));
		// A repeat, with count 1, still returns true but adds nothing to the queue.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 1)));
		assertTrue(app.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0)));
		// Returns false, yet the event is still queued: the queue size of 3 counts this press, the
		// first down and the up.
		assertFalse(app.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0)));
		assertEquals(3, renderer(app).m_queue.size());

		renderer(app).onDrawFrame(null);
		assertTrue(renderer(app).m_queue.isEmpty());
		// Each entry reads action, key code, Unicode character, device id. KEYCODE_BUTTON_A is 96
		// and gives no character; KEYCODE_A is 29 and gives 97, 'a'. The device id is -1 because
		// these KeyEvent constructors use the virtual keyboard's id.
		assertEquals(Arrays.asList("nativeKeyEvent 1 96 0 -1", "nativeKeyEvent 0 96 0 -1", "nativeKeyEvent 1 29 97 -1", "nativeRender"), RunningApp.engine());
	}

	/**
	 * Builds a move event from device 7 with X 0.5, Y -0.5, and each other axis set to its own
	 * number divided by 100, so every slot value in the expectation shows which axis filled it.
	 */
	private static MotionEvent joystickMove(String deviceName, int sources) {
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
		coords.setAxisValue(MotionEvent.AXIS_Y, -0.5f);
		for (int axis : new int[] {11, 12, 13, 14, 15, 16, 17, 18, 22, 23})
			coords.setAxisValue(axis, axis / 100f);
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] {properties},
			new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0);
		shadowOf(event).setDevice(InputDeviceBuilder.newBuilder().setId(7).setName(deviceName).setSources(sources).build());
		return event;
	}

	@Test
	public void joystickAxesFillTenSlotsByTheDeviceNameRules() throws Exception {
		App app = RunningApp.start().get();

		// With the first device name, slots 3 to 10 get RX, RY, LTRIGGER, RTRIGGER, BRAKE, GAS,
		// HAT_X, HAT_Y (0.12 to 0.16 in the expectation).
		assertTrue(app.onGenericMotionEvent(joystickMove("Samsung Pad", InputDevice.SOURCE_JOYSTICK)));
		// With this name, slots 3 and 4 get Z and RZ, and BRAKE then GAS fill both slots 5-6 and
		// slots 7-8.
		assertTrue(app.onGenericMotionEvent(joystickMove("Thunder Pad", InputDevice.SOURCE_GAMEPAD)));
		// A device that reports only mouse sources is refused, and nothing from it is queued.
		assertFalse(app.onGenericMotionEvent(joystickMove("Samsung Mouse", InputDevice.SOURCE_MOUSE)));
		renderer(app).onDrawFrame(null);

		List<String> slots = new ArrayList<String>();
		// Two runs of ten slots, numbered 1 to 10 by position modulo 10, all from device 7.
		for (String value : new String[] {"0.5", "-0.5", "0.12", "0.13", "0.17", "0.18", "0.23", "0.22", "0.15", "0.16",
			"0.5", "-0.5", "0.11", "0.14", "0.23", "0.22", "0.23", "0.22", "0.15", "0.16"})
			slots.add("nativeAxisEvent " + (slots.size() % 10 + 1) + " " + value + " 7");
		slots.add("nativeRender");
		assertEquals(slots, RunningApp.engine());
	}

	@Test
	public void findsTheJoystickAndDescribesItsAxes() {
		App app = RunningApp.start().get();
		InputDevice pad = InputDeviceBuilder.newBuilder().setId(9).setName("Pad").setSources(InputDevice.SOURCE_JOYSTICK)
			.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0)
			.addMotionRange(MotionEvent.AXIS_RZ, InputDevice.SOURCE_JOYSTICK, 0, 1, 0, 0, 0).build();
		shadowOf((InputManager)app.getSystemService(Context.INPUT_SERVICE)).addInputDevice(pad);

		// Returns the first input device with the given source, or null when none has it.
		assertEquals(9, app.findBySource(InputDevice.SOURCE_JOYSTICK).getId());
		assertNull(app.findBySource(InputDevice.SOURCE_TOUCHPAD));
		// One tab-indented line per motion range with its axis name and (min, max), in the order
		// the ranges were added, followed by a blank line.
		assertEquals("\tAxes:\n\t\tAXIS_X (-1.0, 1.0)\n\t\tAXIS_RZ (0.0, 1.0)\n\n", app.dumpJoystickInfo(pad));
	}

	@Test
	public void sleepFlagAndRingerMode() {
		App app = RunningApp.start().get();
		AudioManager audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);

		// false keeps the screen on by setting FLAG_KEEP_SCREEN_ON; true clears the flag.
		app.allowSleep(false);
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		app.allowSleep(true);
		assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertFalse(app.isSilentProfile());
		// Vibrate counts as silent, just like silent mode; only normal mode does not.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertTrue(app.isSilentProfile());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertTrue(app.isSilentProfile());
	}
}
