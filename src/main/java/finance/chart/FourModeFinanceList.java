package finance.chart;

/**
 * The watch list of list mode 4.
 */
public class FourModeFinanceList extends DefaultFinanceList {
}
