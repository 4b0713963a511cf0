package com.briravo.okhttputils.utils.bean;

import com.google.gson.JsonElement;

/**
 * The car server's reply: {"status": 1, "message": "..", "data": ..}. Only status 1 is success.
 */
public class CarBaseBean {
    private int status;
    private String message;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the data is missing or JSON null.
     */
    public JsonElement getData() {
        return data == null || data.isJsonNull() ? null : data;
    }
}
