/*
 * Callbacks delivering either a parsed JSONObject or a plain string.
 */
package com.example.jd.listener;

import org.json.JSONObject;

public interface LoginRegisterCallback {
    void   SucceedRegisterJb(JSONObject jsb);
    void   SucceedRegisterSt(String s);
}
