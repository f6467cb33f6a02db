/*
 * Supplies a label and a sub-label for each child index.
 */
package app.chart;

public interface RankLabelProvider {

	public String getLabel(int childIndex);

	public String getSubLabel(int childIndex);

}
