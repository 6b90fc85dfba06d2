// Stand-in for the Baidu location service (not reachable here): location options. The location
// description is given when asked for; purpose and coordinate type are taken as given (the
// platform's coordinates are reported unconverted).
package com.baidu.location;

public class LocationClientOption {

    boolean isNeedLocationDescribe;

    public enum BDLocationPurpose {
        SignIn
    }

    public void setLocationPurpose(BDLocationPurpose purpose) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setCoorType(String coorType) {
    }
}
