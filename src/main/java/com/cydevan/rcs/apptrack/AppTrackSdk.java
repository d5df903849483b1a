/*
 * Forwards app-tracking calls to a single wrapper object that is chosen by name and created by
 * reflection, and ties that wrapper to activity lifecycle callbacks. The constructor registers for
 * activity events. The first isEnabledByDefault or load call creates the wrapper, and it is reused
 * until destroy or onDestroy clears it. Event, sale and destroy calls are posted to the current
 * activity's UI thread and are dropped while no wrapper exists.
 */
package com.cydevan.rcs.apptrack;

import android.app.Activity;
import android.content.Intent;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

public class AppTrackSdk implements IActivityListener {

	/**
	 * Null until loaded and again after teardown; volatile so a wrapper set on the UI thread is
	 * visible to callers on other threads.
	 */
	private volatile AppTrackSdkBase sdk;

	private final static boolean VERBOSE_LOGGING = false;

	private final static String TAG = "AppTrackSdk";


	public AppTrackSdk() {
		sdk = null;
		Globals.registerActivityListener(this);
	}

	// Instantiates the SDK wrapper class by naming convention; failures leave sdk unset
	private void loadSdk(String sdkName) {
		try {
			// For sdkName "Foo" this loads com.cydevan.rcs.apptrack.FooSdk, which needs a public
			// no-argument constructor; a wrong type is swallowed too.
			String sdkClass = "com.cydevan.rcs.apptrack." + sdkName + "Sdk";
			sdk = (AppTrackSdkBase) Class.forName(sdkClass).newInstance();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false when the named class cannot be loaded. On success the wrapper is kept, so a
	 * later load reuses it instead of loading again.
	 */
	public synchronized boolean isEnabledByDefault(String sdkName) {
		if (sdk == null) {
			loadSdk(sdkName);
		}

		return sdk != null && sdk.isEnabledByDefault();
	}

	public void load(final String sdkName, final String appId, final String appKey, final boolean collectAdvertisingId) {
		Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Once an SDK is loaded, a later load with another sdkName keeps the first one.
				// Locked like isEnabledByDefault, which may load from another thread at the same time.
				synchronized (AppTrackSdk.this) {
					if (sdk == null) {
						loadSdk(sdkName);
					}
				}

				// Read outside the lock, so it may see a wrapper that another thread loaded first.
				if (sdk != null) {
					sdk.load(appId, appKey, collectAdvertisingId);
				}
			}
		});
	}

	public void event(final String name) {
		Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdk != null) {
					sdk.event(name);
				}
			}
		});
	}

	public void sale(final String productId, final String priceDecimalStr, final String currencyIsoCode) {
		Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdk != null) {
					sdk.sale(productId, priceDecimalStr, currencyIsoCode);
				}
			}
		});
	}

	public void saleWithReceipt(final String productId,
								final String priceDecimalStr,
								final String currencyIsoCode,
								final String receiptData,
								final String receiptSignature) {
		Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdk != null) {
					sdk.saleWithReceipt(productId, priceDecimalStr, currencyIsoCode, receiptData, receiptSignature);
				}
			}
		});
	}

	/**
	 * Unregistering happens at once, while the wrapper is torn down later on the UI thread, so
	 * lifecycle callbacks stop before the wrapper is destroyed.
	 */
	public void destroy() {
		Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sdk != null) {
					sdk.destroy();
					sdk = null;
				}
			}
		});

		Globals.unregisterActivityListener(this);
	}

	@Override
	public void onResume() {
		// Runs on the calling thread without the lock and does nothing before a wrapper is loaded.
		if (sdk != null) {
			sdk.resume();
		}
	}

	@Override
	public void onPause() {
		if (sdk != null) {
			sdk.pause();
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Clearing sdk lets a later load create a fresh wrapper, possibly under a different name.
	 */
	@Override
	public void onDestroy() {
		if (sdk != null) {
			sdk.destroy();
			sdk = null;
		}
	}
}
