/*
 * Single-method callback that receives a state tag string from a request.
 */
package com.example.base.listener;

public interface CollectionCallback {

    void RequestStateTag(String StateTag);

}
