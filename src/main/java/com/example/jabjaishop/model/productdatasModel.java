package com.example.jabjaishop.model;

public class productdatasModel {
    private int product_id;
    private int amount;

    public productdatasModel(int productId, int amount) {
        this.product_id = productId;
        this.amount = amount;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getAmount() {
        return amount;
    }
}
