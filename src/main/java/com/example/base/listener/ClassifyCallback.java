/*
 * Callback with two outcomes: a raw ArrayList with a type, or a string.
 */
package com.example.base.listener;

import java.util.ArrayList;

public interface ClassifyCallback {
    void SucceedRegisterJb(ArrayList arrayList, int type);

    void SucceedRegisterSt(String e);
}
