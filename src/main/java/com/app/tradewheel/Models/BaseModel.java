/*
 * Each Root reply class extends this, so callbacks such as onResponseReceive and onError take a
 * BaseModel and cast it; status stays false and the strings null until set.
 */
package com.app.tradewheel.Models;

/**
 * Common reply fields of every API answer: status, message and error.
 */
public class BaseModel {
    private boolean status;
    private String message;
    private String error;

    public void setStatus(boolean status) {
        this.status = status;
    }
    public boolean isStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setError(String error) {
        this.error = error;
    }
    public String getError() {
        return error;
    }
}
