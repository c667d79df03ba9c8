/*
 * One row shape serves two lists. The seven-argument constructor fills a trade row with an id,
 * names, picture, time, payment and its item lines. The four-argument one fills a shop row with
 * id, name, picture and type. Fields the chosen constructor does not set keep their defaults, so
 * getShop_type on a trade row returns 0 and getItemlistModels on a shop row returns null. The
 * getters must match the kind of row.
 */
package com.example.jabjaishop.model;

import java.util.List;

public class ShopModel {
    private int shopId;
    private String name;
    private String picture;
    private String lastname;
    private String time;
    private int payment;
    private int shop_type;
    private List<ItemlistModel> itemlistModels;

    // A payment row of the trade list: shopId holds the payment id
    public ShopModel(int id, String name, String picture, String lastname, String time, int payment, List<ItemlistModel> itemlistModels) {
        this.shopId = id;
        this.name = name;
        this.picture = picture;
        this.lastname = lastname;
        this.time = time;
        this.payment = payment;
        this.itemlistModels = itemlistModels;
    }

    // A shop of the shop list
    public ShopModel(int shopId, String shopName, String picture, int shop_type) {
        this.shopId = shopId;
        this.name = shopName;
        this.picture = picture;
        this.shop_type = shop_type;
    }

    public int getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getLastname() {
        return lastname;
    }

    public String getTime() {
        return time;
    }

    public int getPayment() {
        return payment;
    }

    public int getShop_type() {
        return shop_type;
    }

    public List<ItemlistModel> getItemlistModels() {
        return itemlistModels;
    }
}
