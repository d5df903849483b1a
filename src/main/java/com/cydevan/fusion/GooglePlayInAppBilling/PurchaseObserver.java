/*
 * Lets a subclass hear the store's four kinds of answer. ResponseHandler calls the
 * billing-support, purchase-request and restore callbacks directly on its own calling thread. A
 * purchase state change instead goes through postPurchaseStateChange, which posts it to the
 * Handler given at construction, so onPurchaseStateChange runs on that Handler's thread.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import android.app.Activity;
import android.os.Handler;

import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RequestPurchase;
import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RestoreTransactions;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.PurchaseState;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.ResponseCode;

/**
 * Hears the store's answers, which ResponseHandler hands to the registered observer. A purchase
 * state change reaches onPurchaseStateChange through the observer's Handler.
 */
public abstract class PurchaseObserver {
	private final Handler mHandler;

	/**
	 * The activity is not kept; only the Handler is stored and used.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	/**
	 * The parameters are final so that the posted Runnable can capture them. The call returns
	 * before the subclass hears the change.
	 */
	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId, final int quantity, final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}
}
