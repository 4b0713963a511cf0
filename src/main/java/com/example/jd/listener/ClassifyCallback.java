/*
 * Declares callbacks delivering a raw list with int code, or a message.
 */
package com.example.jd.listener;

import java.util.ArrayList;

public interface ClassifyCallback {
    void   SucceedRegisterJb(ArrayList list, int code);
    void   SucceedRegisterSt(String message);
}
