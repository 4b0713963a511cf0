/*
 * Declares a single callback that passes back one state string.
 */
package com.example.jd.listener;

public interface CollectionCallback {
    void RequestStateTag(String state);
}
