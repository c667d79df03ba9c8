/*
 * One product line of an order to cancel, mapped by Gson to the amount, price and productName
 * keys. The constructor sets its values once and the getters only read them.
 */
package com.example.jabjaishop.cancel_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrderDetailModel {

	@SerializedName("amount")
	@Expose
	private long amountProduct;

	@SerializedName("price")
	@Expose
	private double priceProduct;

	@SerializedName("productName")
	@Expose
	private String nameProduct;

	public CancelOrderDetailModel(long amountProduct, double priceProduct, String nameProduct) {
		this.amountProduct = amountProduct;
		this.priceProduct = priceProduct;
		this.nameProduct = nameProduct;
	}

	public long getAmountProduct() {
		return amountProduct;
	}

	public double getPriceProduct() {
		return priceProduct;
	}

	public String getNameProduct() {
		return nameProduct;
	}
}
