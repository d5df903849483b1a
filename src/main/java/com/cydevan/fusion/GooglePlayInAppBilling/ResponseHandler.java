/*
 * Routes every store answer to the one observer last passed to register. Each method calls that
 * observer straight away, so register must run before any answer arrives. Purchase state changes
 * are posted through the observer's Handler; the other answers reach it at once on the calling
 * thread.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RequestPurchase;
import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RestoreTransactions;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.PurchaseState;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.ResponseCode;

/**
 * Hands each of the store's answers to the registered observer.
 */
public class ResponseHandler {
	private static PurchaseObserver sm_purchaseObserver;

	/**
	 * A second call replaces the first observer, so only one observer hears answers at a time.
	 */
	public static void register(PurchaseObserver observer) {
		sm_purchaseObserver = observer;
	}

	public static void checkBillingSupportedResponse(boolean supported) {
		sm_purchaseObserver.onBillingSupported(supported);
	}

	public static void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		sm_purchaseObserver.onRequestPurchaseResponse(request, responseCode);
	}

	public static void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
		sm_purchaseObserver.onRestoreTransactionsResponse(request, responseCode);
	}

	/**
	 * The store's product id is handed on as the observer's itemId, unchanged.
	 */
	public static void purchaseResponse(PurchaseState purchaseState, String productId, int quantity, long purchaseTime, String developerPayload) {
		sm_purchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
	}
}
