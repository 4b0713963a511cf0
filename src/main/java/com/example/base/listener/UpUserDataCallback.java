/*
 * Single-method callback that receives a request's state as a string.
 */
package com.example.base.listener;

public interface UpUserDataCallback {
    void RequestState(String state);
}
