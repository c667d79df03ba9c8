/*
 * Gson-mapped model of one user's name, surname, picture URL and id, plus that user's payment
 * records as CancelOrderListModel entries. Each field binds to the JSON key in its
 * @SerializedName, and @Expose keeps it included when Gson is set to skip unannotated fields.
 */
package com.example.jabjaishop.cancel_order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CancelOrderDataModel{

	@SerializedName("Name")
	@Expose
	private String nameData;

	@SerializedName("Lastname")
	@Expose
	private String surnameData;

	@SerializedName("Picture")
	@Expose
	private String urlData;

	/**
	 * A missing "UserId" key leaves this at 0.
	 */
	@SerializedName("UserId")
	@Expose
	private long userIDData;

	/**
	 * The JSON key is matched exactly as written here, so renaming the field leaves the wire
	 * format unchanged.
	 */
	@SerializedName("paymentRecodDatas")
	@Expose
	private List<CancelOrderListModel> cancelOrderListModelList;

	public String getNameData() {
		return nameData;
	}

	public void setNameData(String nameData) {
		this.nameData = nameData;
	}

	public String getSurnameData() {
		return surnameData;
	}

	public void setSurnameData(String surnameData) {
		this.surnameData = surnameData;
	}

	public String getUrlData() {
		return urlData;
	}

	public void setUrlData(String urlData) {
		this.urlData = urlData;
	}

	public long getUserIDData() {
		return userIDData;
	}

	public void setUserIDData(long userIDData) {
		this.userIDData = userIDData;
	}

	/**
	 * Null if the JSON had no such key.
	 */
	public List<CancelOrderListModel> getCancelOrderListModelList() {
		return cancelOrderListModelList;
	}

	public void setCancelOrderListModelList(List<CancelOrderListModel> cancelOrderListModelList) {
		this.cancelOrderListModelList = cancelOrderListModelList;
	}
}
