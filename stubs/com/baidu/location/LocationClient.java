// Stand-in for the Baidu location service (not reachable here). start() reads the platform
// LocationManager's newest last known location (any provider) and the android.location.Geocoder
// address for it, and hands a BDLocation filled from them to the listener, on the main thread
// after start() returns; with no location it hands an empty BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class LocationClient {

    private final Context context;
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * This stub does not record consent. Baidu's client only works after setAgreePrivacy(true),
     * and its constructor throws until then.
     */
    public static void setAgreePrivacy(boolean agree) {
    }

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveLocation(locate()));
    }

    private BDLocation locate() {
        BDLocation bdLocation = new BDLocation();
        Location location = lastKnownLocation();
        if (location == null) {
            return bdLocation;
        }
        bdLocation.latitude = location.getLatitude();
        bdLocation.longitude = location.getLongitude();
        Address address = address(location);
        if (address != null) {
            bdLocation.country = address.getCountryName();
            bdLocation.province = address.getAdminArea();
            bdLocation.city = address.getLocality();
            bdLocation.district = address.getSubLocality();
            bdLocation.street = address.getThoroughfare();
            bdLocation.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            if (option.isNeedLocationDescribe) {
                bdLocation.locationDescribe = address.getFeatureName();
            }
        }
        return bdLocation;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no location
        }
        return newest;
    }

    private Address address(Location location) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
