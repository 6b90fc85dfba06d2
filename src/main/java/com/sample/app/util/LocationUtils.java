/*
 * Starts a single location client and keeps the latest fix in public static fields. On each
 * callback the listener chooses a display address, stores latitude and longitude, and logs the
 * parts of the result. It then posts the address through CameraActivity.addressEvent. The client
 * is built on App.getInstance() and requests a location description, with the SignIn purpose and
 * the bd09ll coordinate type.
 */
package com.sample.app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.activity.CameraActivity;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

    /**
     * Holds the current client; it is replaced only when none exists or the existing one is not
     * started.
     */
    @SuppressLint("StaticFieldLeak")
    private static LocationClient locationClient;
    public static double latitude;
    public static double longitude;
    /**
     * Kept until a callback replaces it, and the fallbacks below may leave it unchanged.
     */
    public static String address = "\u672a\u77e5";

    public static void startLocation() {
        // Once a client has started, repeat calls do nothing; otherwise a new client and a new
        // listener are created.
        if (locationClient != null && locationClient.isStarted()) return;
        try {
            LocationClient.setAgreePrivacy(true);
            locationClient = new LocationClient(App.getInstance());
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    String locateTip = bdLocation.getLocationDescribe();
                    if (!TextUtils.isEmpty(locateTip)) {
                        // The description takes priority; a fixed leading character is removed
                        // when present, and only the rest is stored.
                        address = locateTip.startsWith("\u5728") ? locateTip.substring(1) : locateTip;
                    } else {
                        // Without a description, street plus town is used, else the district;
                        // with none of them the previous address stays.
                        String street = bdLocation.getStreet();
                        if (TextUtils.isEmpty(street)) {
                            if (!TextUtils.isEmpty(bdLocation.getDistrict())) {
                                address = bdLocation.getDistrict();
                            }
                        } else {
                            address = street;
                            String town = bdLocation.getTown();
                            if (!TextUtils.isEmpty(town)) {
                                address += town;
                            }
                        }
                    }
                    // Coordinates are overwritten on every callback, even when the address keeps
                    // its previous value.
                    latitude = bdLocation.getLatitude();    //获取纬度信息
                    longitude = bdLocation.getLongitude();    //获取经度信息
                    logMessage("\u56fd\u5bb6:" + bdLocation.getCountry());
                    logMessage("\u7701\u4efd:" + bdLocation.getProvince());
                    logMessage("\u57ce\u5e02:" + bdLocation.getCity());
                    logMessage("\u533a\u53bf:" + bdLocation.getDistrict());
                    logMessage("\u8857\u9053\u4fe1\u606f:" + bdLocation.getStreet());
                    logMessage("\u4e61\u9547\u4fe1\u606f:" + bdLocation.getTown());
                    logMessage("adcode:" + bdLocation.getAdCode());

                    String addressValue = "\u5730\u5740\uff1a" + bdLocation.getAddrStr() + bdLocation.getLocationDescribe()
                            + "\n\u7ecf\u7eac\u5ea6\uff1a" + longitude + ',' + latitude;
                    logMessage(addressValue);
                    // Observers receive the chosen short address, not the longer string logged
                    // above.
                    CameraActivity.addressEvent.postValue(address);
                }
            });
            //可选参数
            LocationClientOption option = new LocationClientOption();
            //设置定位使用场景：签到场景
            option.setLocationPurpose(LocationClientOption.BDLocationPurpose.SignIn);
            //需要位置描述信息
            option.setIsNeedLocationDescribe(true);
            option.setCoorType("bd09ll");
            locationClient.setLocOption(option);
            //启动定位
            locationClient.start();
        } catch (Exception e) {
            // Setup exceptions are only printed, leaving the fields at their last values; because
            // no started client exists, a later call tries again.
            e.printStackTrace();
        }
    }

    private static void logMessage(String message) {
        Log.d("LocationUtils", message);
    }

}
