/*
 * Declares two callbacks: StoreDetailsData on success, a message on error.
 */
package com.example.jd.listener;

import com.example.jd.bean.StoreDetailsData;

public interface StoreDetailsCallback {//获取店铺详情返回的数据接口
    void  getData(StoreDetailsData result);
    void  error(String message);
}
