package com.lanvozo.andrognito.utils.emailsender.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields every reply of the app's server carries: a status ("success" on success), a message and
 * an error code.
 */
public class BaseResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("errorCode")
    private int errorCode;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{status='" + status + "', message='" + message + "', errorCode=" + errorCode + '}';
    }
}
