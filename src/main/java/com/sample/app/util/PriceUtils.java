package com.sample.app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格格式化
 */
public class PriceUtils {

    /**
     * Rounds to cents and drops trailing zeros: 12.5 gives "12.5", 30.0 gives "30", 9.999 gives
     * "10".
     */
    public static String formatPrice(Double price) {
        // A null price throws on unboxing. 12.345 rounds HALF_UP to 12.35.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
