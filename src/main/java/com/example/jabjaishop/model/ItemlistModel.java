/*
 * One item of a payment: the product name, amount and price. The numbers are boxed Long values, so
 * each may be null; they are set once in the constructor and read through getters.
 */
package com.example.jabjaishop.model;

public class ItemlistModel {
    private String productName;
    private Long amount;
    private Long price;

    public ItemlistModel(String productName, Long amount, Long price) {
        this.productName = productName;
        this.amount = amount;
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public Long getAmount() {
        return amount;
    }

    public Long getPrice() {
        return price;
    }
}
