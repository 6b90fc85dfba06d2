// Stand-in for the Baidu location service (not reachable here): a location as LocationClient fills
// it from the platform's last known location and the Geocoder's address for it. Parts the
// platform does not give (town, adcode) and every part when there is no location stay empty.
package com.baidu.location;

public class BDLocation {

    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String district;
    String town;
    String street;
    String adCode;
    String addrStr;
    String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
