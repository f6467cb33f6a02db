package com.drateto.variable.object;

/**
 * 分數價格拆成整數、分子與分母，例如 "123 5/8" 或 "5/8"
 */
public class PriceParts {

    public String integerPart = "";
    public String numerator = "";
    public String denominator = "";

    public PriceParts(String priceText) {
        String text = priceText == null ? "" : priceText.trim();
        int slash = text.indexOf('/');
        if (slash < 0) {
            integerPart = text;
            return;
        }
        int space = text.lastIndexOf(' ', slash);
        if (space >= 0) {
            integerPart = text.substring(0, space).trim();
        }
        numerator = text.substring(space + 1, slash).trim();
        denominator = text.substring(slash + 1).trim();
    }

    public boolean hasFraction() {
        return !numerator.isEmpty() && !denominator.isEmpty();
    }
}
