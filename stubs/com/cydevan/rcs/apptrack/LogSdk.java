package com.cydevan.rcs.apptrack;

import android.util.Log;

/**
 * Stand-in for a third-party app-tracking SDK, which is not part of this project. Loaded by
 * AppTrackSdk under the name "Log", it tracks nothing: it writes each call with its arguments to
 * android.util.Log under the tag "LogSdk".
 */
public class LogSdk extends AppTrackSdkBase {
	private static final String TAG = "LogSdk";

	@Override
	public boolean isEnabledByDefault() {
		Log.i(TAG, "isEnabledByDefault");
		return true;
	}

	@Override
	public void load(String appId, String appKey, boolean collectAdvertisingId) {
		Log.i(TAG, "load " + appId + " " + appKey + " " + collectAdvertisingId);
	}

	@Override
	public void event(String name) {
		Log.i(TAG, "event " + name);
	}

	@Override
	public void sale(String productId, String priceDecimalStr, String currencyIsoCode) {
		Log.i(TAG, "sale " + productId + " " + priceDecimalStr + " " + currencyIsoCode);
	}

	@Override
	public void saleWithReceipt(String productId, String priceDecimalStr, String currencyIsoCode, String receiptData, String receiptSignature) {
		Log.i(TAG, "saleWithReceipt " + productId + " " + priceDecimalStr + " " + currencyIsoCode + " " + receiptData + " " + receiptSignature);
	}

	@Override
	public void destroy() {
		Log.i(TAG, "destroy");
	}

	@Override
	public void resume() {
		Log.i(TAG, "resume");
	}

	@Override
	public void pause() {
		Log.i(TAG, "pause");
	}
}
