/*
 * Callback interface that receives a request's state string and an integer type.
 */
package com.example.base.listener;

public interface AddShoppingCallback {
    void RequestState(String state, int type);
}
