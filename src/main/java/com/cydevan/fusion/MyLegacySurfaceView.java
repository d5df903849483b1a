package com.cydevan.fusion;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view where the EGL context may be lost on pause.
 */
public class MyLegacySurfaceView extends GLSurfaceView
{
	public MyRenderer m_renderer;

	public MyLegacySurfaceView(Context context)
	{
		super(context);
		m_renderer = new MyRenderer();
		setRenderer(m_renderer);
	}
}
