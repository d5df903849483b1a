/*
 * Checks the billing path from the engine's calls through BillingService and ResponseHandler back
 * to the engine's reports. Each test first resets BillingService's static switches, then starts
 * App. Store answers are posted to the main looper, so the tests idle it before reading the
 * engine's calls. The store id and the game's key are two different strings, and the catalog maps
 * one to the other.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevan.fusion.App;
import com.cydevan.fusion.RunningApp;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.PurchaseState;
import com.cydevan.fusion.GooglePlayInAppBilling.Consts.ResponseCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/** A catalog entry whose store id differs from its key. */
	private static final String STORE_ID = "spaceeaglesmall";
	/**
	 * The game-side key for STORE_ID, as the catalog maps it.
	 */
	private final String key = PaymentProviderHandler.getCydevanID(STORE_ID);
	private App app;

	@Before
	public void startApp() {
		// BillingService's switches are static and outlive a test, so each test starts with a
		// store that is available, takes no payment and owns nothing.
		BillingService.sm_storeAvailable = true;
		BillingService.sm_takesPayment = false;
		BillingService.sm_owned.clear();
		app = RunningApp.start().get();
	}

	private void initialise(long handle, String... ids) {
		PaymentProviderHandler.initPaymentProvider(handle, ids, app);
		// Runs the billing-support answer that initialisation posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startUpReportsTheKnownIdsInRequestOrder() throws Exception {
		String other = PaymentProviderHandler.getCydevanID("levelpackdangerzone");
		// The unknown id is dropped from the report, the known ids keep their request order, and
		// an available store ends with status 0.
		initialise(5, other, "bogus", key);
		// the engine's thread reads the handle when it reports, so the first report must land first
		assertEquals(Collections.singletonList("initFinished 5 " + other + "," + key + " 0"), RunningApp.engine());
		BillingService.sm_storeAvailable = false;
		// With the store gone, the same call reports status 2.
		initialise(6, key);

		assertEquals(Arrays.asList("initFinished 5 " + other + "," + key + " 0", "initFinished 6 " + key + " 2"), RunningApp.engine());
	}

	@Test
	public void eachPurchaseEndsInOneStatus() throws Exception {
		initialise(1, key);
		PaymentWrapper.startPayment(7, key, null);
		// Idling here lets purchase 7 finish before purchase 8 starts.
		shadowOf(Looper.getMainLooper()).idle();
		// An id missing from the catalog ends in status 1.
		PaymentWrapper.startPayment(8, "bogus", null);
		// From here on, a purchase is answered RESULT_OK and then PURCHASED, which ends in status
		// 0.
		BillingService.sm_takesPayment = true;
		PaymentWrapper.startPayment(9, key, "payload");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("initFinished 1 " + key + " 0", "paymentFinished 7 " + key + " 0 2",
			"paymentFinished 8 bogus 0 1", "paymentFinished 9 " + key + " 0 0"), RunningApp.engine());
	}

	@Test
	public void anUnresolvedPurchaseIsPendingAfter25SecondsAndLaterStatesAreDropped() throws Exception {
		initialise(1, key);
		// the state that startPayment leaves, with the store's answers handed on by the test
		PaymentWrapper.sm_handle = 10;
		PaymentWrapper.sm_productID = key;
		PaymentWrapper.sm_transactionPending = true;
		ResponseHandler.responseCodeReceived(new BillingService.RequestPurchase(), ResponseCode.RESULT_OK);
		// Up to 24999 ms after the OK answer nothing is reported.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(24999));
		assertEquals(Collections.singletonList("initFinished 1 " + key + " 0"), RunningApp.engine());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// At 25000 ms, status 3 has been reported; this later PURCHASED state for the same item
		// adds nothing.
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, STORE_ID, 1, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("initFinished 1 " + key + " 0", "paymentFinished 10 " + key + " 0 3"), RunningApp.engine());
	}

	@Test
	public void restoringReportsOwnedItemsUnderTheGameId() throws Exception {
		initialise(1, key);
		BillingService.sm_takesPayment = true;
		PaymentWrapper.startPayment(11, key, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Restoring reports each owned item with status 5, named by its game key rather than its
		// store id.
		PaymentWrapper.restoreTransactions(12);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("initFinished 1 " + key + " 0", "paymentFinished 11 " + key + " 0 0",
			"paymentFinished 12 " + key + " 0 5"), RunningApp.engine());
	}

	@Test
	public void catalogLooksUpByKeyAndByStoreId() {
		assertNotNull(key);
		assertEquals(STORE_ID, PaymentProviderHandler.getProduct(key).getCydevanId());
		// Lookups match case exactly: the lowercased key finds nothing.
		assertNull(PaymentProviderHandler.getProduct(key.toLowerCase()));
		assertNull(PaymentProviderHandler.getProduct(STORE_ID));
		// Each lookup goes one way only: a key is not a store id, and a store id is not a key.
		assertNull(PaymentProviderHandler.getCydevanID(key));
		assertNull(PaymentProviderHandler.getCydevanID("bogus"));
	}
}
