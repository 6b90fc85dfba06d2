// Stand-in for the Baidu location service (not reachable here): gets the location that
// LocationClient finds.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
