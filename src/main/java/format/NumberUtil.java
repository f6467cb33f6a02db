package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number text for the order screens. Text that is not a number is returned as it came.
 */
public class NumberUtil {
    /** The number rounded half up to the given fraction digits, e.g. "12.3" with 4 gives "12.3000". */
    public static String format(String value, int fractionDigits) {
        try {
            return new BigDecimal(value.trim()).setScale(fractionDigits, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }
}
