/*
 * Callbacks delivering a CommodityResult on success, or an error message string.
 */
package com.example.jd.listener;

import com.example.jd.bean.CommodityResult;

public interface CommodityCallback {
    void getData(CommodityResult data);
    void error(String message);
}
