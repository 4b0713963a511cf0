// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
