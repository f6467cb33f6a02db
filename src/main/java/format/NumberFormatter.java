package format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number text with thousands separators, its fraction digits kept ("1234567.50" gives
 * "1,234,567.50"). Text that is not a number is returned as it came.
 */
public class NumberFormatter {
    public static String format(String value) {
        try {
            BigDecimal number = new BigDecimal(value.trim());
            DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
            format.setMinimumFractionDigits(Math.max(number.scale(), 0));
            format.setMaximumFractionDigits(Math.max(number.scale(), 0));
            return format.format(number);
        } catch (RuntimeException e) {
            return value;
        }
    }
}
