package com.cydevan.rcs.apptrack;

/**
 * A tracking SDK as AppTrackSdk calls it. AppTrackSdk creates the subclass named
 * com.cydevan.rcs.apptrack.<name>Sdk by name, through its public no-argument constructor.
 */
public abstract class AppTrackSdkBase {

	public abstract boolean isEnabledByDefault();

	public abstract void load(String appId, String appKey, boolean collectAdvertisingId);

	public abstract void event(String name);

	public abstract void sale(String productId, String priceDecimalStr, String currencyIsoCode);

	public abstract void saleWithReceipt(String productId, String priceDecimalStr, String currencyIsoCode, String receiptData, String receiptSignature);

	public abstract void destroy();

	public abstract void resume();

	public abstract void pause();
}
