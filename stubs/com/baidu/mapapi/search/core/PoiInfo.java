// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A named place. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
