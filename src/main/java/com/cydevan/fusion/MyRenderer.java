package com.cydevan.fusion;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of App's surface views. App fills m_queue under its lock; each frame hands the queued
 * input to the engine, empties the queue and has the engine draw.
 */
public class MyRenderer implements GLSurfaceView.Renderer
{
	public final ArrayList<MyInputEvent> m_queue = new ArrayList<MyInputEvent>();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		synchronized(m_queue)
		{
			for (MyInputEvent event : m_queue)
			{
				if (event.m_isKey)
					nativeKeyEvent(event.m_action, event.m_keyCode, event.m_unicodeChar, event.m_deviceId);
				else
					nativeAxisEvent(event.m_axis, event.m_value, event.m_deviceId);
			}
			m_queue.clear();
		}
		nativeRender();
	}

	private native void nativeKeyEvent(int action, int keyCode, int unicodeChar, int deviceId);
	private native void nativeAxisEvent(int axis, float value, int deviceId);
	private native void nativeResize(int width, int height);
	private native void nativeRender();
}
