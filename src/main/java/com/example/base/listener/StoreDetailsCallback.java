/*
 * Callback delivering either a StoreDetailsData bean or an error string.
 */
package com.example.base.listener;

import com.example.base.bean.StoreDetailsData;

public interface StoreDetailsCallback {
    void error(String e);
    void getData(StoreDetailsData data);
}
