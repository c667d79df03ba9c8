/*
 * Gson target for the shop menu reply. It holds the user id as text, the school id, and a list of
 * shops, each with an id, name, picture and type.
 */
package com.example.jabjaishop.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMenuDao {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("school_id")
    private int schoolId;
    @SerializedName("shops")
    private List<Shop> shops;

    public String getUserId() {
        return userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    /**
     * Null when the reply has no shops key, because Gson leaves missing fields unset.
     */
    public List<Shop> getShops() {
        return shops;
    }

    /**
     * Declared static so Gson can build each shop without an enclosing ShopMenuDao instance.
     */
    public static class Shop {
        @SerializedName("shop_id")
        private int shopId;
        @SerializedName("shop_name")
        private String shopName;
        @SerializedName("picture")
        private String picture;
        @SerializedName("shop_type")
        private int shop_type;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getPicture() {
            return picture;
        }

        public int getShop_type() {
            return shop_type;
        }
    }
}
