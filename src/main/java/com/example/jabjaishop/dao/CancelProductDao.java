/*
 * Gson target for a reply that carries only a status string.
 */
package com.example.jabjaishop.dao;

import com.google.gson.annotations.SerializedName;

public class CancelProductDao {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
