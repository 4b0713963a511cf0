/*
 * Callbacks delivering HomeData on success, or an exception message string.
 */
package com.example.jd.listener;

import com.example.jd.bean.HomeData;

public interface DataCallback {
    void  getData(HomeData result);
    void  exceptionMessag(String message);
}
