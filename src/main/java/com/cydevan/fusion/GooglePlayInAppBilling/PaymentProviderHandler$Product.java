package com.cydevan.fusion.GooglePlayInAppBilling;

/**
 * Pairs a display name with the id that getCydevanID matches against.
 */
public class PaymentProviderHandler$Product {
	private String name = null;
	private String cydevanId = null; 
	public PaymentProviderHandler$Product(String name, String id){
		this.name = name;
		this.cydevanId = id;
	}
	
	String getCydevanId(){
		return cydevanId;
	}
}
