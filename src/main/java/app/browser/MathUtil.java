package app.browser;

import com.drateto.variable.object.STKItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Price arithmetic without binary rounding errors (95.05 - 0.05 gives 95.0, not 94.99999...).
 */
public class MathUtil {
    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }

    /** Sorts ascending, in place. */
    public static void sort(int[] values) {
        Arrays.sort(values);
    }

    /** The decimals the item's deal price is quoted with ("585.00" gives 2); 0 without a price. */
    public static int getDecimalCount(STKItem item) {
        if (item == null || item.dealPrice == null || item.dealPrice.indexOf('.') < 0)
            return 0;
        return item.dealPrice.length() - item.dealPrice.indexOf('.') - 1;
    }
}
