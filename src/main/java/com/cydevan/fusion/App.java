/*
 * Hosts a native game: it loads the library named by Globals, shows one OpenGL surface view, and
 * passes lifecycle callbacks and intents on to Globals. onCreate uses reflection to pick between
 * MySurfaceView and MyLegacySurfaceView, and afterwards exactly one of them is non-null, which
 * onPause, onResume and getGLRendererQueue rely on. Key presses and joystick axes become
 * MyInputEvent objects. They are appended to the active renderer's m_queue while holding that
 * list's monitor.
 */
package com.cydevan.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class App extends Activity
{
	/**
	 * Root layout built in onCreate; it holds the one chosen surface view, filled to the parent's
	 * size.
	 */
	public RelativeLayout m_rootViewGroup;
	private MySurfaceView surfaceView;
	private MyLegacySurfaceView legacySurfaceView;
	private static final boolean ENABLE_LOGGING = false;
	/**
	 * These arrays are replaced on each successful dumpJoystickInfo call; index i holds the axis
	 * id, minimum and maximum of the i-th motion range.
	 */
	private int[] axisIds = null;
	private float[] minValues = null;
	private float[] maxValues = null;
	private int[] axisIndices = null;

	public void allowSleep(boolean enabled)
	{
		// Window flags are changed on the UI thread; passing true clears FLAG_KEEP_SCREEN_ON so
		// the screen may turn off again.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (enabled)
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	/**
	 * Returns a tab-indented text listing of the device's axes and refills axisIds, minValues and
	 * maxValues. If getMotionRanges throws, it returns an empty string and leaves the arrays as
	 * they were. One AXIS_X range of -1 to 1 yields "\tAxes:\n\t\tAXIS_X (-1.0, 1.0)\n\n", while
	 * zero ranges yield just "\n" and empty arrays.
	 */
	public String dumpJoystickInfo(InputDevice joystick)
	{
		String logString = "";
		List<InputDevice.MotionRange> ranges;
		try
		{
			ranges = joystick.getMotionRanges();
		}
		catch(Exception ex)
		{
			return logString;
		}
		int index = 0;
		int count = ranges.size();
		axisIds = new int[count];
		minValues = new float[count];
		maxValues = new float[count];
		// The header is written once, and only when at least one range exists.
		boolean header = true;
		for(InputDevice.MotionRange range : ranges)
		{
			if(header)
			{
				logString += "\tAxes:\n";
				header = false;
			}
			logString += "\t\t" + MotionEvent.axisToString(range.getAxis()) + " (" + range.getMin() + ", " + range.getMax() + ")\n";
			axisIds[index] = range.getAxis();
			minValues[index] = range.getMin();
			maxValues[index] = range.getMax();
			index++;
		}
		logString += "\n";
		return logString;
	}

	public InputDevice findBySource(int ofSourceType)
	{
		int[] deviceIds = InputDevice.getDeviceIds();
		for (int i = 0; i < deviceIds.length; i++)
		{
			InputDevice device = InputDevice.getDevice(deviceIds[i]);
			// Masking out the SOURCE_CLASS bits compares only the device-specific bits of the
			// requested source; the first matching device id wins, and null means none matched.
			if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & ofSourceType) != 0)
				return device;
		}
		return null;
	}

	protected ArrayList<MyInputEvent> getGLRendererQueue()
	{
		// Assumes onCreate has run: when surfaceView is null the legacy view must exist, so
		// callers check isOpenGLRendererAvailable first.
		return (surfaceView != null ? surfaceView.m_renderer.m_queue : legacySurfaceView.m_renderer.m_queue);
	}

	protected boolean isOpenGLRendererAvailable()
	{
		// True when whichever view was chosen already has a renderer.
		return ((surfaceView != null && surfaceView.m_renderer != null) ||
			(legacySurfaceView != null && legacySurfaceView.m_renderer != null));
	}

	public boolean isSilentProfile()
	{
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Vibrate counts as silent here, as does every ringer mode other than normal.
		return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		Globals.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// check for joystick.
		InputDevice joystick = findBySource(InputDevice.SOURCE_JOYSTICK);
		// The joystick lookup is only logged; the device found is not kept.
		if(joystick != null)
		{
			Log.d("FUSION App", "Joystick attached: " + joystick.getName());
		}
		else
		{
			Log.d("FUSION App", "No Joystick found.");
		}

		// Globals receives the activity before super.onCreate runs, and the native library is
		// loaded before either surface view is built.
		Globals.setActivity(this);
		super.onCreate(savedInstanceState);

		Log.d("FUSION App", Globals.getLibraryName());
		
		System.loadLibrary(Globals.getLibraryName());

		m_rootViewGroup = new RelativeLayout(this);
		m_rootViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		try
		{
			// checks via reflection that the EGL context methods exist, without calling them
			GLSurfaceView.class.getMethod("setPreserveEGLContextOnPause", boolean.class);
			// Both getMethod calls throw NoSuchMethodException when GLSurfaceView lacks these
			// methods, which lands in the catch and selects the legacy view.
			Method shouldTermEGL = GLSurfaceView.class.getMethod("shouldTerminateEGLWhenPausing");

			surfaceView = new MySurfaceView(this);

			// A true result from shouldTerminateEGLWhenPausing also forces the fallback; the catch
			// then drops this MySurfaceView without adding it.
			Object terminate = shouldTermEGL.invoke(surfaceView);
			if((Boolean)terminate == true)
				throw new Throwable("No support for multiple contexts.");

			legacySurfaceView = null;
			m_rootViewGroup.addView(surfaceView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
		catch(Throwable ex)
		{
			// fall back to the legacy surface view
			surfaceView = null;

			legacySurfaceView = new MyLegacySurfaceView(this);
			m_rootViewGroup.addView(legacySurfaceView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}

		setContentView(m_rootViewGroup);

		// The launching intent goes through onNewIntent, so Globals sees it the same way it sees
		// later intents.
		if(getIntent() != null)
			onNewIntent(getIntent());
	}

	/**
	 * Calls Activity.onCreate directly, bypassing this class's override; the other ...ToSuperHack
	 * methods do the same for their callbacks.
	 */
	public final void onCreateToSuperHack(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		Globals.onDestroy();

		// After Globals cleans up, the process kills itself, so nothing in memory carries over to
		// the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public final void onDestroyToSuperHack()
	{
		super.onDestroy();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		boolean bHandled = false;
		// Only events whose device has the joystick class bit or the gamepad source bits are
		// consumed; they return true even when no renderer exists yet.
		if((event.getDevice().getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0
		|| (event.getDevice().getSources() & InputDevice.SOURCE_GAMEPAD) != 0)
		{
			bHandled = true;
			// Each pointer queues ten events with ids 1 to 10, but getAxisValue without an index
			// reads pointer 0, so only the X and Y values differ between pointers.
			int pointerCount = event.getPointerCount();
			for(int i = 0; i < pointerCount; i++)
			{
				float ax = event.getX(i);
				float ay = event.getY(i);
				float axisHatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
				float axisHatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
				float axisRTXSam = event.getAxisValue(MotionEvent.AXIS_RX);
				float axisRTYSam = event.getAxisValue(MotionEvent.AXIS_RY);
				float axisRTXNS = event.getAxisValue(MotionEvent.AXIS_Z);
				float axisRTYNS = event.getAxisValue(MotionEvent.AXIS_RZ);
				float axisBrake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
				float axisGas = event.getAxisValue(MotionEvent.AXIS_GAS);
				float axisLTrigger = event.getAxisValue(MotionEvent.AXIS_LTRIGGER);
				float axisRTrigger = event.getAxisValue(MotionEvent.AXIS_RTRIGGER);

				// check for samsung
				int nameLen = "Samsung".length();
				// The length test comes first so that substring never runs past the end of the
				// name: "Samsung EI-GP20" matches, while "Sam" fails without throwing.
				boolean isSamsung = (event.getDevice().getName().length() >= nameLen && event.getDevice().getName().substring(0, nameLen).equals("Samsung"));
				float rightStickX;
				float rightStickY;
				// Samsung devices take slots 3 and 4 from AXIS_RX and AXIS_RY; all others use
				// AXIS_Z and AXIS_RZ.
				if(isSamsung)
				{
					rightStickX = axisRTXSam;
					rightStickY = axisRTYSam;
				}
				else
				{
					rightStickX = axisRTXNS;
					rightStickY = axisRTYNS;
				}
				// these devices report the trigger values on the brake and gas axes
				nameLen = "Thunder".length();
				boolean hasSwappedTriggers = (event.getDevice().getName().length() >= nameLen && event.getDevice().getName().substring(0, nameLen).equals("Thunder"));
				// On these devices slots 5 and 6 take the gas and brake values, while slots 7 and
				// 8 still carry brake and gas unchanged.
				if(hasSwappedTriggers)
				{
					axisRTrigger = axisGas;
					axisLTrigger = axisBrake;
				}

				if(isOpenGLRendererAvailable())
				{
					// The monitor is held across all ten adds, so the batch goes in contiguously
					// relative to any other code that locks the same list.
					synchronized(getGLRendererQueue())
					{
						getGLRendererQueue().add(new MyInputEvent(1, ax, event.getDeviceId())); // LSX
						getGLRendererQueue().add(new MyInputEvent(2, ay, event.getDeviceId())); // LSY
						getGLRendererQueue().add(new MyInputEvent(3, rightStickX, event.getDeviceId())); // RSX
						getGLRendererQueue().add(new MyInputEvent(4, rightStickY, event.getDeviceId())); // RSY
						getGLRendererQueue().add(new MyInputEvent(5, axisLTrigger, event.getDeviceId()));
						getGLRendererQueue().add(new MyInputEvent(6, axisRTrigger, event.getDeviceId()));
						getGLRendererQueue().add(new MyInputEvent(7, axisBrake, event.getDeviceId()));
						getGLRendererQueue().add(new MyInputEvent(8, axisGas, event.getDeviceId()));
						getGLRendererQueue().add(new MyInputEvent(9, axisHatX, event.getDeviceId()));
						getGLRendererQueue().add(new MyInputEvent(10, axisHatY, event.getDeviceId()));
					}
				}
			}
		}
		return bHandled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (isOpenGLRendererAvailable())
		{
			// Auto-repeats are dropped, so a held key queues one press event, marked with first
			// argument 1.
			if (event.getRepeatCount() == 0)
			{
				synchronized(getGLRendererQueue())
				{
					getGLRendererQueue().add(new MyInputEvent(1, keyCode, event.getUnicodeChar(), event.getDeviceId()));
				}
				try
				{
					// After enqueuing, the UI thread pauses for about one millisecond before
					// returning.
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Back, menu, d-pad, face, shoulder and thumb buttons return true, reported as consumed;
		// other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_A) || (keyCode == KeyEvent.KEYCODE_BUTTON_B) || (keyCode == KeyEvent.KEYCODE_BUTTON_X) || (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_L1) || (keyCode == KeyEvent.KEYCODE_BUTTON_R1)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) || (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR)
			|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			|| (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (isOpenGLRendererAvailable())
		{
			if (event.getRepeatCount() == 0)
			{
				synchronized(getGLRendererQueue())
				{
					// The release event uses first argument 0, matching the press event's 1 from
					// onKeyDown.
					getGLRendererQueue().add(new MyInputEvent(0, keyCode, event.getUnicodeChar(), event.getDeviceId()));
				}
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_A) || (keyCode == KeyEvent.KEYCODE_BUTTON_B) || (keyCode == KeyEvent.KEYCODE_BUTTON_X) || (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_L1) || (keyCode == KeyEvent.KEYCODE_BUTTON_R1)
			|| (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) || (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR)
			|| (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			|| (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
		{
			return true;
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		// Storing the intent makes later getIntent calls return the newest one.
		setIntent(intent);
		Globals.onNewIntent(intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pause runs in this order: the activity first, then the surface view, then Globals.
		if (surfaceView != null)
			surfaceView.onPause();
		else
			legacySurfaceView.onPause();
		Globals.onPause();
	}

	public final void onPauseToSuperHack()
	{
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume reverses the pause order, so Globals resumes before the surface view does.
		Globals.onResume();
		if (surfaceView != null)
			surfaceView.onResume();
		else
			legacySurfaceView.onResume();
	}

	public final void onResumeToSuperHack()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
