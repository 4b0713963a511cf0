/*
 * Declares one callback reporting a message string and an int ID.
 */
package com.example.jd.listener;

public interface AddShoppingCallback {
    void RequestState(String message, int ID);
}
