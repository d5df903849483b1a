/*
 * Turns billing service callbacks into numeric status codes for PaymentWrapper, sharing its static
 * state: the current handle, product ID, pending flag, last request id and status mutex. When the
 * server accepts a purchase request, the transaction stays pending and a delayed task sends
 * PENDING after the hold delay, unless a status for that request was passed on first. Purchase
 * state changes map PURCHASED, CANCELED and REFUNDED to status codes. While a restore is running,
 * each purchased item is reported as RESTORED under its mapped ID.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import android.os.Handler;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RequestPurchase;
import com.cydevan.fusion.GooglePlayInAppBilling.BillingService.RestoreTransactions;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.PurchaseState;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.ResponseCode;

// Status codes passed to PaymentWrapper: 0 success, 1 failed, 2 cancelled, 3 pending, 4 refunded, 5 restored
class GooglePlayInAppBillingPurchaseObserver extends PurchaseObserver {
	
	final PaymentWrapper 		wrapper;
	private final String		observerName;

	public GooglePlayInAppBillingPurchaseObserver(PaymentWrapper wrapper, App activity, Handler handler) {
		super(activity, handler);
		this.wrapper = wrapper;
		observerName = "Purchase Observer";
	}

	@Override
	public void onBillingSupported(boolean supported) {
		PaymentWrapper.log("onBillingSupported: " + (supported ? "YES" : "NO"));
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		PaymentWrapper.log("onPurchaseStateChange");

		// sm_productID is null until startPayment or restoreTransactions runs, so state changes
		// that arrive before either call are ignored.
		if (PaymentWrapper.sm_productID != null) {
			boolean restoring = false;
			//Check for restoring purchases
			if (itemId != null && PaymentWrapper.sm_productID.equalsIgnoreCase(PaymentWrapper.RESTORING_ID)) {
				PaymentWrapper.log("Restoring product " + itemId);
				restoring = true;
			}


			if (purchaseState == PurchaseState.PURCHASED) {
				if (restoring) {
					//Map the store's product ID back to the game's product ID
					String rID = PaymentProviderHandler.getCydevanID(itemId);
					// Falls back to the store's own ID when no mapping exists, so an unmapped item
					// "x" is reported as "x".
					String id = (rID != null) ? rID : itemId;

					// RESTORED is forwarded even with no pending purchase, once per restored item.
					PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, id, 0, PaymentWrapper.STATUS_RESTORED);
				}
				else
					PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_SUCCESS);
			}

			// CANCELED and REFUNDED report sm_productID rather than itemId, and finishPayment
			// drops them unless a transaction is still pending.
			if (purchaseState == PurchaseState.CANCELED) {
				PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_CANCELED);
			}

			if (purchaseState == PurchaseState.REFUNDED) {
				PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_REFUNDED);
			}

		}
	}

	@Override
	public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode) {
		PaymentWrapper.log("onRequestPurchaseResponse for request id " + request.mRequestId);

		// Recorded before the branch so the delayed task below can tell whether a later request
		// has replaced this one.
		PaymentWrapper.sm_currentTransactionRequestId = request.mRequestId;

		// Example: request 7 is accepted. If PURCHASED arrives within 25 s, finishPayment clears
		// the pending flag and the delayed check discards PENDING. Otherwise PENDING is sent and
		// the flag is cleared, so a later PURCHASED is dropped.
		if (responseCode == ResponseCode.RESULT_OK) {
			final long requestId = request.mRequestId;
			PaymentWrapper.log("Purchase sent to server, putting pending status on hold (request id: " + requestId +")");
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The Handler is built on the UI thread, which has a Looper.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Uses the same mutex as finishPayment, so this check-and-clear cannot
							// interleave with a final status being passed on.
							synchronized(PaymentWrapper.sm_PaymentStatusMutex) {
								//check if status has been passed already
								if (PaymentWrapper.sm_transactionPending  && requestId == PaymentWrapper.sm_currentTransactionRequestId) {
									PaymentWrapper.log("Payment unresolved, pending status is passed on (request id: " + requestId +")");
									// Goes straight to the native call because the pending check
									// was just done here. Clearing the flag afterwards makes
									// finishPayment discard any later status for this request.
									PaymentWrapper.callNativefinishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_PENDING);
									PaymentWrapper.sm_transactionPending = false; 
								}
								else {
									PaymentWrapper.log("Payment was already resolved, discarding PENDING status (request id: " + requestId +")");
								}
							}
						}
					}, PaymentWrapper.TEMP_STATUS_HOLD_DELAY); // hold the pending status for 25 seconds
				}
			});
		}
		else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			// A user cancel and every other non-OK response end the transaction at once, without
			// the delayed PENDING step.
			PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_CANCELED);
		} 
		else {
			PaymentWrapper.finishPayment(PaymentWrapper.sm_handle, PaymentWrapper.sm_productID, 0, PaymentWrapper.STATUS_FAILED);
		}
	}

	/**
	 * Sends no status for any response code; restored items are reported one at a time through
	 * onPurchaseStateChange.
	 */
	@Override
	public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode) {
		PaymentWrapper.log("onRestoreTransactionsResponse");

		//Restoring is finished, status will be passed by onPurchaseStateChange
		if (responseCode == ResponseCode.RESULT_OK){ }
	}

}
