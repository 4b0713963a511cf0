/*
 * Declares one callback that hands back two address strings together.
 */
package com.example.jd.listener;

public interface OngetAddressCallback {
    void getAddress(String address,String together_address);//address：详细地址 together_address:地址id
}
