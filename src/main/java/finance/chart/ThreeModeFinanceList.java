package finance.chart;

/**
 * The watch list of list mode 3.
 */
public class ThreeModeFinanceList extends DefaultFinanceList {
}
