package numberformat;

public class DecimalFormatter {
    /** Cuts the text's fraction to at most maxDigits digits, e.g. "1,234.5678" with 2 gives "1,234.56". */
    public static String limitFraction(String value, int maxDigits) {
        int dot = value.indexOf('.');
        if (dot < 0 || value.length() - dot - 1 <= maxDigits) {
            return value;
        }
        return maxDigits <= 0 ? value.substring(0, dot) : value.substring(0, dot + 1 + maxDigits);
    }
}
