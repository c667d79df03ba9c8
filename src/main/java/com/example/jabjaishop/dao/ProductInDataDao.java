/*
 * One product as the server sends it, as the local tables store it and as a cart line holds it.
 * Gson fills productId, productName, price, barcode, picture and schopId from their snake_case
 * keys, and it matches id, amount and shop by field name because they have no annotation.
 * PurchaseFragment sets shop to the open shop before storing a product and uses amount as the
 * quantity of a cart line.
 */
package com.example.jabjaishop.dao;

import com.google.gson.annotations.SerializedName;

public class ProductInDataDao {
    /**
     * Has no annotation, so Gson reads it from an "id" key if there is one; otherwise it stays 0.
     */
    private int id;
    @SerializedName("product_id")
    private int productId;
    @SerializedName("product_name")
    private String productName;
    /**
     * Kept as text. The cart total parses it with Double.parseDouble, so a non-numeric price fails
     * there rather than here.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("barcode")
    private String barcode;
    @SerializedName("picture")
    private String picture;
    @SerializedName("schop_id")
    private int schopId;
    private int amount;
    private int shop;

    /**
     * Leaves every field at its default: null for the strings and 0 for the ints.
     */
    public ProductInDataDao() {
    }

    /**
     * Copies only the catalogue fields. id, amount and shop start at 0, so callers such as the
     * cart set the amount afterwards.
     */
    public ProductInDataDao(int productId, String productName, String price, String barcode, String picture, int schopId) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.barcode = barcode;
        this.picture = picture;
        this.schopId = schopId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getSchopId() {
        return schopId;
    }

    public void setSchopId(int schopId) {
        this.schopId = schopId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getShop() {
        return shop;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }
}
