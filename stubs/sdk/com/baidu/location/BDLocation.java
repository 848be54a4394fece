// Stand-in for the Baidu Location SDK's BDLocation: one fix (latitude/longitude in degrees) with the address
// parts the geocoder gave for it (null where it gave none).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private String city;
    private String street;
    private String streetNumber;
    private String addrStr;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String city, String street, String streetNumber, String addrStr) {
        this.city = city;
        this.street = street;
        this.streetNumber = streetNumber;
        this.addrStr = addrStr;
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

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
