package com.example.jabjaishop.model;

// A product and its amount in a barcode payment: the same as CashModel
public class productdatasModel extends CashModel {

    /**
     * Passes both values straight to CashModel.
     */
    public productdatasModel(int productId, int amount) {
        super(productId, amount);
    }
}
