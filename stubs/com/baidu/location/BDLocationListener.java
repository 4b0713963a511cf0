// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry here): only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
