/*
 * Callback delivering either a HomeData bean or an exception message string.
 */
package com.example.base.listener;

import com.example.base.bean.HomeData;

public interface DataCallback {

    void getData(HomeData data);

    void exceptionMessag(String str);
}
