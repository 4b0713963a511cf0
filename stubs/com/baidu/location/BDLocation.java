// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry here): only the members this app calls.
package com.baidu.location;

/**
 * The position this machine is at, read from System properties (defaults in brackets):
 * baidu.location.city (北京市), baidu.location.district (东城区), baidu.location.building (the
 * district), baidu.location.latitude (39.915) and baidu.location.longitude (116.404), bd09ll.
 */
public class BDLocation {
    private final String city = System.getProperty("baidu.location.city", "北京市");
    private final String buildingName = System.getProperty("baidu.location.building",
            System.getProperty("baidu.location.district", "东城区"));
    private final double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "39.915"));
    private final double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "116.404"));

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getBuildingName() {
        return buildingName;
    }

    /** Accuracy in metres: the point is given, not measured. */
    public float getRadius() {
        return 0f;
    }
}
