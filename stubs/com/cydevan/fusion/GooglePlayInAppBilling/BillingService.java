package com.cydevan.fusion.GooglePlayInAppBilling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydevan.fusion.GooglePlayInAppBilling.Consts.PurchaseState;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.ResponseCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service, which is not part of this project. It binds to
 * no store. Its answers go through ResponseHandler on the main thread after each call returns.
 * A purchase is answered unpaid (RESULT_USER_CANCELED); only a test's own call may set
 * sm_takesPayment, after which a purchase is answered RESULT_OK then PURCHASED, and the product is
 * owned from then on.
 */
public class BillingService {
	/** Whether the store is there; a test's own call may clear it. */
	static boolean sm_storeAvailable = true;
	/** Whether the store takes payment; only a test's own call may set it. */
	static boolean sm_takesPayment = false;
	/** Owned store product ids with their purchase times, in the order they were bought. */
	static final Map<String, Long> sm_owned = new LinkedHashMap<String, Long>();
	private static long sm_nextRequestId = 1;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static class RequestPurchase {
		public final long mRequestId;

		public RequestPurchase() {
			synchronized (BillingService.class) {
				mRequestId = sm_nextRequestId++;
			}
		}
	}

	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		// There is no store service to bind to.
	}

	public boolean checkBillingSupported() {
		final boolean supported = sm_storeAvailable;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.checkBillingSupportedResponse(supported);
			}
		});
		return supported;
	}

	public void requestPurchase(final String productId, final String developerPayload) {
		final RequestPurchase request = new RequestPurchase();
		final ResponseCode code = !sm_storeAvailable ? ResponseCode.RESULT_BILLING_UNAVAILABLE
				: sm_takesPayment ? ResponseCode.RESULT_OK : ResponseCode.RESULT_USER_CANCELED;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.responseCodeReceived(request, code);
				if (code == ResponseCode.RESULT_OK) {
					long purchaseTime = System.currentTimeMillis();
					sm_owned.put(productId, purchaseTime);
					ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, productId, 1, purchaseTime, developerPayload);
				}
			}
		});
	}

	public void restoreTransactions() {
		final RestoreTransactions request = new RestoreTransactions();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ResponseHandler.responseCodeReceived(request, ResponseCode.RESULT_OK);
				for (Map.Entry<String, Long> item : sm_owned.entrySet()) {
					ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, item.getKey(), 1, item.getValue(), null);
				}
			}
		});
	}

	public void unbind() {
		// Nothing is bound.
	}
}
