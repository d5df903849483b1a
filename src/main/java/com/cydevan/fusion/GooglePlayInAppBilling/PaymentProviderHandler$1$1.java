package com.cydevan.fusion.GooglePlayInAppBilling;

class PaymentProviderHandler$1$1 implements Runnable {
	final PaymentProviderHandler$1 outer;
	final String[] products;
	final int status;

	PaymentProviderHandler$1$1(PaymentProviderHandler$1 outer, String[] products, int status) {
		this.outer = outer;
		this.products = products;
		this.status = status;
	}
	
    public void run() {
		// sm_handle is read here at run time, not captured, so a newer initPaymentProvider handle
		// receives this result.
		PaymentProviderHandler.initFinished(PaymentProviderHandler.sm_handle, products, status);
	}
}
