package text;

/**
 * Sizes measured for one cell text: the whole text, and for a fractional price its integer
 * prefix, numerator, denominator and the stacked fraction.
 */
public class TextMetrics {
    public int totalWidth;
    public int totalHeight;
    public int prefixWidth;
    public int prefixHeight;
    public int prefixBottom;
    public int numeratorWidth;
    public int numeratorHeight;
    public int denominatorWidth;
    public int denominatorHeight;
    public int fractionWidth;
    public int fractionHeight;

    public void reset() {
        totalWidth = 0;
        totalHeight = 0;
        prefixWidth = 0;
        prefixHeight = 0;
        prefixBottom = 0;
        numeratorWidth = 0;
        numeratorHeight = 0;
        denominatorWidth = 0;
        denominatorHeight = 0;
        fractionWidth = 0;
        fractionHeight = 0;
    }
}
