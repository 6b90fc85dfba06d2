package com.sellatec.jsbixw.util;

/**
 * 会员类型名称
 */
public class VipLabelUtil {

    /**
     * The name of a VIP type (the user's vipType, a coupon's vipType = a goods' productKey):
     * "0" lifetime, "1" yearly, "2" quarterly, "3" monthly; any other value is plain "会员".
     */
    public static String getVipLableByValue(String vipType) {
        // The literal is compared first, so a null vipType falls through to "会员" without a check.
        if ("0".equals(vipType)) {
            return "永久会员";
        } else if ("1".equals(vipType)) {
            return "年度会员";
        } else if ("2".equals(vipType)) {
            return "季度会员";
        } else if ("3".equals(vipType)) {
            return "月度会员";
        }
        return "会员";
    }
}
