/*
 * Pairs one barcode string with an integer Employees_id; the constructor takes the id as
 * numericID, and each setter overwrites its value.
 */
package com.example.jabjaishop.model;

public class buy2BarcodeModel{

	private String BarCode;


	private int Employees_id;

	public buy2BarcodeModel(String barcode, int numericID){
		this.BarCode = barcode;
		this.Employees_id = numericID;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String BarCode) {
		this.BarCode = BarCode;
	}


	public int getEmployees_id() {
		return Employees_id;
	}

	public void setEmployees_id(int employees_id) {
		this.Employees_id = employees_id;
	}
}
