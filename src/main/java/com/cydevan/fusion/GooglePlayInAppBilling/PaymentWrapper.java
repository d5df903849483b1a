/*
 * Bridges native code to the billing service. startPayment and restoreTransactions store the
 * caller's handle and product ID in static fields and issue the store request. Results come back
 * through the observer into finishPayment, which posts paymentFinished to the app thread. The
 * static state is shared with the observer and guarded by sm_PaymentStatusMutex. The pending flag
 * lets only the first non-restore status after each startPayment reach native code.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import android.content.Intent;
import android.os.Handler;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

public class PaymentWrapper implements IActivityListener {
	/**
	 * Stored in sm_productID during a restore so the observer can tell restore results apart from
	 * purchase results.
	 */
	static final String RESTORING_ID = "RESTORING_ID";

	/**
	 * Each value is passed unchanged as statusCode to the native paymentFinished.
	 */
	static final int STATUS_SUCCESS = 0;
	static final int STATUS_FAILED = 1;
	static final int STATUS_CANCELED = 2;
	static final int STATUS_PENDING = 3; 
	static final int STATUS_REFUNDED = 4;
	static final int STATUS_RESTORED = 5;

	/**
	 * Milliseconds, as given to postDelayed: the time before an unresolved purchase is reported as
	 * PENDING.
	 */
	static final long TEMP_STATUS_HOLD_DELAY = 25000;

	private BillingService billingService;
	private GooglePlayInAppBillingPurchaseObserver purchaseObserver;
	private Handler handler;
	/**
	 * sm_productID and sm_handle are overwritten by each start call, so only the most recent
	 * operation is tracked.
	 */
	static String sm_productID;
	static long sm_handle;
	static Object sm_PaymentStatusMutex = new Object();
	/**
	 * Set by startPayment and cleared by the first status passed on. While it is false,
	 * finishPayment discards every status except RESTORED.
	 */
	static boolean sm_transactionPending = false;
	/**
	 * Set by the observer on each purchase response and compared by the delayed PENDING task.
	 */
	static long sm_currentTransactionRequestId = 0;

	private static PaymentWrapper mInstance;

	/**
	 * Hands the result to native code on the app thread. Parameters are final so the Runnable can
	 * capture them.
	 */
	static void callNativefinishPayment(final long handle, final String productId, final long productCount, final int statusCode) {
		Globals.runOnAppThread(new Runnable() {
			@Override
			public void run() {
				PaymentWrapper.paymentFinished(handle, productId, productCount, statusCode);
			}
		});
	}
	static void finishPayment(final long handle, final String productId, final long productCount, final int statusCode) { 
		synchronized(sm_PaymentStatusMutex) {
			// RESTORED bypasses the pending check and leaves the flag unchanged, so restoring two
			// items sends two RESTORED calls.
			if (sm_transactionPending || statusCode == STATUS_RESTORED) {
				PaymentWrapper.callNativefinishPayment(handle, productId, productCount, statusCode);
				//Status restoring is not a finalized payment
				if (statusCode != STATUS_RESTORED)
					sm_transactionPending = false;
				log("Payment resolved, status code " + statusCodeToString(statusCode) + " passed on (request id: " + sm_currentTransactionRequestId +")");
			} else {
				log("Temporary status was already sent, discarding status code " + statusCodeToString(statusCode) + " (request id: " + sm_currentTransactionRequestId +")");
			}
		}
	}
	static native void paymentFinished(long handle, String productId, long productCount, int statusCode);

	public static void startPayment(long handle, String productId, String payload) {
		log("startPayment: productId: " + productId + ", desc: " + payload);
		PaymentWrapper.sm_handle = handle;
		PaymentWrapper.sm_productID = productId;

		try {
			// Set before the lookup and request, so a failure in either is still passed on as
			// FAILED by the catch below.
			sm_transactionPending = true;
			//Map the game's product ID to the product ID used by the store
			String paymentProductId = PaymentProviderHandler.getProduct(productId).getCydevanId();

			log("request purchase: productId: " + paymentProductId);
			mInstance.billingService.requestPurchase(paymentProductId , null);
		} catch (Exception e) {
			log("Exception when trying to make a purchase: " + e.getMessage());
			// Reports the game's product ID, not the mapped store ID. The catch also covers
			// mInstance or billingService being null.
			finishPayment(handle, productId, 0, STATUS_FAILED);
		}
	}

	public static void restoreTransactions(long handle) {
		PaymentWrapper.sm_handle = handle;
		PaymentWrapper.sm_productID = RESTORING_ID;

		log("restore transactions");
		try {
			mInstance.billingService.restoreTransactions();
		} catch (Exception e) {
			log("Exception when trying to restore transactions: " + e.getMessage());
			// finishPayment forwards this FAILED only while sm_transactionPending is true, and
			// this method never sets that flag.
			finishPayment(handle, "", 0, STATUS_FAILED);
		}
	}

	public PaymentWrapper(App app) {
		log("Constructing GooglePlayInAppBilling.PaymentWrapper");

		// Lets the static entry points reach this instance's billing service; a later construction
		// replaces it.
		mInstance = this;

		// Register activity listener
		Globals.registerActivityListener(this);

		// Init billingService
		billingService = new BillingService();
		billingService.setContext(app);

		// new Handler() binds to the constructing thread's Looper, so this thread must have one.
		handler = new Handler();

		//Observe purchases
		purchaseObserver = new GooglePlayInAppBillingPurchaseObserver(this, app, handler);
		ResponseHandler.register(purchaseObserver);
	}

	public boolean isBillingSuported() {
		return billingService.checkBillingSupported();
	}

	@Override
	public void onDestroy() {
		// Nulling the service makes repeated onDestroy calls skip unbind. Later startPayment calls
		// then throw inside the try and report FAILED.
		if (billingService!=null) {
			billingService.unbind();
			billingService = null;
		}
	}

	@Override
	public void onNewIntent(Intent intent) { }
	@Override
	public void onPause() { }
	@Override
	public void onResume() { 
		if (purchaseObserver!=null) {
			// Registers the observer again with ResponseHandler each time the activity resumes.
			ResponseHandler.register(purchaseObserver);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { }

	static void log(String msg) {
	}

	private static final boolean ENABLE_LOGGING = false;



	/**
	 * Used only for log messages; returns "UNKNOWN STATUS CODE" for any value outside 0 to 5.
	 */
	private static String statusCodeToString(int statusCode) {

		String result = "UNKNOWN STATUS CODE";

		switch (statusCode) {
		case STATUS_FAILED:
			result = "FAILED";
			break;
		case STATUS_CANCELED:
			result = "CANCELLED";
			break;
		case STATUS_PENDING:
			result = "PENDING";
			break;
		case STATUS_REFUNDED:
			result = "REFUNDED";
			break;
		case STATUS_SUCCESS:
			result = "SUCCESS";
			break;
		case STATUS_RESTORED:
			result = "RESTORED";
			break;
		}
		return result;
	}


}
