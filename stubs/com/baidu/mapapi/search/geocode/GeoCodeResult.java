// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.search.geocode;

/** Answer to an address-to-point lookup, which this app never makes. */
public class GeoCodeResult {
}
