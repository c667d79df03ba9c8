/*
 * Gson target for a person's name, last name and balance. Only the balance has a getter, and it is
 * a whole-number long.
 */
package com.example.jabjaishop.model;

import com.google.gson.annotations.SerializedName;

public class DataModel {
    @SerializedName("name")
    private String name;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("balance")
    private long balance;

    public DataModel(String name, String lastname, long balance) {
        this.name = name;
        this.lastname = lastname;
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }
}
