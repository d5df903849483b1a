package com.cydevan.fusion;

/**
 * One input event that App queues for the engine: a key press or release, or one axis slot of a
 * joystick or gamepad.
 */
public class MyInputEvent
{
	public boolean m_isKey;
	/** Key events: 1 down, 0 up. */
	public int m_action;
	public int m_keyCode;
	public int m_unicodeChar;
	/** Axis events: slot 1 to 10. */
	public int m_axis;
	public float m_value;
	public int m_deviceId;

	public MyInputEvent(int action, int keyCode, int unicodeChar, int deviceId)
	{
		m_isKey = true;
		m_action = action;
		m_keyCode = keyCode;
		m_unicodeChar = unicodeChar;
		m_deviceId = deviceId;
	}

	public MyInputEvent(int axis, float value, int deviceId)
	{
		m_axis = axis;
		m_value = value;
		m_deviceId = deviceId;
	}
}
