package com.cydevan.fusion;

import android.content.Intent;

/**
 * Hears App's lifecycle calls, handed on by Globals to every registered listener.
 */
public interface IActivityListener
{
	void onResume();
	void onPause();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onDestroy();
}
