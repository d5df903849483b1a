package com.cydevan.fusion;

import android.content.Context;

/**
 * The game's GL view that keeps its EGL context on pause.
 */
public class MySurfaceView extends MyLegacySurfaceView
{
	public MySurfaceView(Context context)
	{
		super(context);
		setPreserveEGLContextOnPause(true);
	}
}
