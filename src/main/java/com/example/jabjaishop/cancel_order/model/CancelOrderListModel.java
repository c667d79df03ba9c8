/*
 * One payment record: its id, date, total and the detail items bought, filled from JSON by Gson or
 * built through either constructor. With no no-argument constructor, Gson creates instances
 * without running either one and sets fields directly.
 */
package com.example.jabjaishop.cancel_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CancelOrderListModel {

	@SerializedName("paymentId")
	@Expose
	private long paymentID;

	/**
	 * Gson parses this with its configured date handling; text it cannot parse makes the whole
	 * deserialization fail.
	 */
	@SerializedName("dayPayment")
	@Expose
	private Date datePayment;

	@SerializedName("moneyTotal")
	@Expose
	private double totalMoney;

	@SerializedName("productItem")
	@Expose
	private List<CancelOrderDetailModel> cancelOrderDetailModelList;

	/**
	 * Leaves the detail list null, so callers must set it or check for null before iterating.
	 */
	public CancelOrderListModel(long paymentID, Date datePayment, double totalMoney) {
		this.paymentID = paymentID;
		this.datePayment = datePayment;
		this.totalMoney = totalMoney;
	}

	public CancelOrderListModel(long paymentID, Date datePayment, double totalMoney, List<CancelOrderDetailModel> cancelOrderDetailModelList) {
		this.paymentID = paymentID;
		this.datePayment = datePayment;
		this.totalMoney = totalMoney;
		// Keeps the caller's list reference, so later changes to that list show through the
		// getter.
		this.cancelOrderDetailModelList = cancelOrderDetailModelList;
	}

	public long getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(long paymentID) {
		this.paymentID = paymentID;
	}

	public Date getDatePayment() {
		return datePayment;
	}

	public void setDatePayment(Date datePayment) {
		this.datePayment = datePayment;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public List<CancelOrderDetailModel> getCancelOrderDetailModelList() {
		return cancelOrderDetailModelList;
	}

	public void setCancelOrderDetailModelList(List<CancelOrderDetailModel> cancelOrderDetailModelList) {
		this.cancelOrderDetailModelList = cancelOrderDetailModelList;
	}
}
