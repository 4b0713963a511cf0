package com.briravo.okhttputils.utils.bean;

import com.google.gson.JsonElement;

/**
 * The main server's reply: {"status": 1, "msg": "..", "result": ..}. Only status 1 is success.
 */
public class BaseBean {
    private int status;
    private String msg;
    private JsonElement result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the result is missing or JSON null.
     */
    public JsonElement getResult() {
        return result == null || result.isJsonNull() ? null : result;
    }
}
