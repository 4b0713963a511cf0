/*
 * Callback delivering either an error message or a parsed CommodityResult bean.
 */
package com.example.base.listener;

import com.example.base.bean.CommodityResult;

public interface CommodityCallback {
    void error(String str);
    void getData(CommodityResult CommodityResult);
}
