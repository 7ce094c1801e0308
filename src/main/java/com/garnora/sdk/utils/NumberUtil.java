package com.garnora.sdk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number parsing and the price and date texts shown in the app. Prices are rounded half up; by
 * default they get two decimals and the "¥" symbol in front, e.g. 85 gives "¥85.00".
 */
public enum NumberUtil {
    Instance;

    private static final String PRICE_SYMBOL = "¥";
    private static final int PRICE_SCALE = 2;

    public String formatPrice(String price) {
        return formatPrice(toDouble(price), PRICE_SCALE);
    }

    public String formatPrice(double price) {
        return formatPrice(price, PRICE_SCALE);
    }

    /**
     * scale is the number of decimals: formatPrice("300", 0) gives "¥300".
     */
    public String formatPrice(String price, int scale) {
        return formatPrice(toDouble(price), scale);
    }

    public String formatPrice(double price, int scale) {
        return PRICE_SYMBOL + round(price, scale).toPlainString();
    }

    /**
     * Two decimals with the given unit instead of the "¥" symbol: after the number when unitAfter
     * is true (100 and "元" give "100.00元"), before it otherwise.
     */
    public String formatPrice(double price, String unit, boolean unitAfter) {
        String number = round(price, PRICE_SCALE).toPlainString();
        return unitAfter ? number + unit : unit + number;
    }

    /**
     * The price as a number rounded to two decimals, for sums; "12.345" gives 12.35.
     */
    public double formatPriceNotAddSymbol(String price) {
        return round(toDouble(price), PRICE_SCALE).doubleValue();
    }

    /**
     * Empty or non-numeric text gives 0.
     */
    public float toFloat(String number) {
        if (TextUtils.isEmpty(number)) {
            return 0f;
        }
        try {
            return Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Empty or non-numeric text gives 0.
     */
    public double toDouble(String number) {
        if (TextUtils.isEmpty(number)) {
            return 0d;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Milliseconds since 1970 as a local date, "yyyy-MM-dd".
     */
    public String formatData(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Masks the middle four digits of an 11-digit mobile number: "13812345678" gives
     * "138****5678". Other text is returned unchanged.
     */
    public static String hideMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * BigDecimal.valueOf goes through the shortest decimal text of the double, so 0.1 + 0.2
     * rounds to 0.30 and not to a binary artefact.
     */
    private static BigDecimal round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }
}
