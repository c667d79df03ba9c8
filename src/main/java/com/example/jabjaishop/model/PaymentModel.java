/*
 * Gson target for a payment reply: a status string, and a DataModel under the data key that is
 * null when the key is missing.
 */
package com.example.jabjaishop.model;

import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private DataModel data;

    public String getStatus() {
        return status;
    }

    public DataModel getData() {
        return data;
    }
}
