/*
 * Callback delivering either a parsed JSONObject or a plain string result.
 */
package com.example.base.listener;

import org.json.JSONObject;

public interface LoginRegisterCallback {
    void SucceedRegisterJb(JSONObject data);
    void SucceedRegisterSt(String str);
}
