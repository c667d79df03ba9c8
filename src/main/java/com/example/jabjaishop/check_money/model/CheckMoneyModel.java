/*
 * Gson target for a reply's resCode and resMessage. resCode is a boxed Integer, so it stays null
 * when the key is absent.
 */
package com.example.jabjaishop.check_money.model;

import com.google.gson.annotations.SerializedName;

public class CheckMoneyModel {
    @SerializedName("resCode")
    private Integer resCode;
    @SerializedName("resMessage")
    private String resMessage;

    public Integer getResCode() {
        return resCode;
    }

    public String getResMessage() {
        return resMessage;
    }
}
