/*
 * Declares a single no-argument callback method, stoptime, carrying no data.
 */
package com.example.jd.listener;

public interface Jishiwan {//计数器停止的回调
    void stoptime();
}
