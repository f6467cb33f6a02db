/*
 * Callback pair that asks a listener to reload its data or clear it.
 */
package app.chart2;

public interface OnDataChangeListener {
	public void onRefreshData();
    public void onClearData();
}
