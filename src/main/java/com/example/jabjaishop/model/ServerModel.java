/*
 * Carries a server reply made of status text, a numeric code and a message; Gson maps the JSON
 * keys Status, StatusCode and Message onto the fields, and @Expose keeps them when Gson is set to
 * include only exposed fields.
 */
package com.example.jabjaishop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerModel {
    @SerializedName("Status")
    @Expose
    private String serverStatus;
    @SerializedName("StatusCode")
    @Expose
    private int serverStatusCode;
    @SerializedName("Message")
    @Expose
    private String serverMessage;

    /**
     * The serverCode argument fills serverStatusCode, the field that getServerStatusCode returns.
     */
    public ServerModel(String serverStatus, int serverCode, String serverMessage) {
        this.serverStatus = serverStatus;
        this.serverStatusCode = serverCode;
        this.serverMessage = serverMessage;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public int getServerStatusCode() {
        return serverStatusCode;
    }

    public void setServerStatusCode(int serverStatusCode) {
        this.serverStatusCode = serverStatusCode;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }
}
