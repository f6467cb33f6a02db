/*
 * Callback that hands a selected position to a listener as an index.
 */
package app.chart2;

public interface OnSelectionListener {
	public void onSelect(int position);
}
