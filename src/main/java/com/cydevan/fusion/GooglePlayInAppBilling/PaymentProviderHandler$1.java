package com.cydevan.fusion.GooglePlayInAppBilling;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;

final class PaymentProviderHandler$1 implements Runnable {
	final App app;

	PaymentProviderHandler$1(App app) {
		this.app = app;
	}
	
	public void run() {
		int status = -1;
		// start a new wrapper instance
		PaymentWrapper wrapper = new PaymentWrapper(app);
		final String[] products = PaymentProviderHandler.getAvailableProducts();
		
		// check if service is available (2 = STATUS_NO_PROVIDER, 0 = STATUS_OK)
		if(!wrapper.isBillingSuported()){
			status = 2;
		} else {
			status = 0;
		}
		
		// initFinished runs on the GL thread, not this UI thread. Products and status are fixed
		// before the hop.
		Globals.runOnAppThread(new PaymentProviderHandler$1$1(this, products, status));
		
	}
}
