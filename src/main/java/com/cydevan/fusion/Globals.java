package com.cydevan.fusion;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shared state of the running game: the activity, its root view group, the engine library's name
 * and the listeners that hear the activity's lifecycle.
 */
public class Globals
{
	private static App sm_activity = null;
	private static final ArrayList<IActivityListener> sm_listeners = new ArrayList<IActivityListener>();

	public static void setActivity(App activity)
	{
		sm_activity = activity;
	}

	public static App getActivity()
	{
		return sm_activity;
	}

	public static ViewGroup getRootViewGroup()
	{
		return sm_activity.m_rootViewGroup;
	}

	public static String getLibraryName()
	{
		return "fusion";
	}

	/**
	 * The engine's thread is the GL thread of App's surface view, the first child of its root
	 * view group. The task runs there in queue order.
	 */
	public static void runOnAppThread(Runnable task)
	{
		((GLSurfaceView)getRootViewGroup().getChildAt(0)).queueEvent(task);
	}

	public static void registerActivityListener(IActivityListener listener)
	{
		sm_listeners.add(listener);
	}

	public static void unregisterActivityListener(IActivityListener listener)
	{
		sm_listeners.remove(listener);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		for (IActivityListener listener : sm_listeners)
			listener.onActivityResult(requestCode, resultCode, intent);
	}

	public static void onNewIntent(Intent intent)
	{
		for (IActivityListener listener : sm_listeners)
			listener.onNewIntent(intent);
	}

	public static void onPause()
	{
		for (IActivityListener listener : sm_listeners)
			listener.onPause();
	}

	public static void onResume()
	{
		for (IActivityListener listener : sm_listeners)
			listener.onResume();
	}

	public static void onDestroy()
	{
		for (IActivityListener listener : sm_listeners)
			listener.onDestroy();
	}
}
