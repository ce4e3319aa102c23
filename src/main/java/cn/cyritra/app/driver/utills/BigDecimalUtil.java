/*
 * Rounds doubles half-up through BigDecimal, either to one decimal place or to a whole number.
 */
package cn.cyritra.app.driver.utills;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Half-up rounding, e.g. keepOne(12.35) is 12.4 and round(12.5) is 13.
 */
public class BigDecimalUtil {

    public static double keepOne(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 12.35 is rounded as
        // written and not as its binary value.
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public static long round(double value) {
        // HALF_UP rounds halves away from zero, so -2.5 gives -3.
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
