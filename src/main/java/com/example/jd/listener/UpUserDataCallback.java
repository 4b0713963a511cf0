/*
 * Declares one callback that reports the request outcome as a message.
 */
package com.example.jd.listener;

public interface UpUserDataCallback {
    void RequestState(String message);//更新个人信息
}
