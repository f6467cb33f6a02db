/*
 * Chooses and holds the FinanceListView implementation for a list mode read from stored
 * preferences, and forwards a few settings to it. isRunning and isPaused are answered by the
 * view's loading and empty state.
 */
package finance.chart;

import android.content.Context;

import com.drateto.variable.object.AppConfig;

import c9.PrefStore;

public class FinanceListController {
	protected FinanceListView view;
	protected int mode;
	private Context context;
	
	public FinanceListController(Context context, boolean addGearMode) {
		this.context = context;
		PrefStore store = new PrefStore(context);
		store.load();
		int listMode = store.getInt("FinanceListMode", 0);
		// A stored mode that does not fit the current market setting is replaced
		if(listMode == 3 && AppConfig.productId != 100003 && AppConfig.marketMode == 4) {
			// Example: stored mode 3 with a productId other than 100003 and marketMode 4 becomes 4
			// and is written back.
			listMode = 4;
			store.putInt("FinanceListMode", listMode);
		}else if(listMode == 4 && AppConfig.marketMode == 3){
			listMode = 0;
			store.putInt("FinanceListMode", listMode);
		}
		// Without gear mode the default list is used but mode keeps the stored value; with it, a
		// value other than 0, 3 or 4 is reset to 0 and written back.
		if(addGearMode == false) {
			view = new DefaultFinanceList();
		}else if (listMode == 0) {
			view = new DefaultFinanceList();
		} else  if(listMode == 3){
			view = new ThreeModeFinanceList();
		} else if(listMode == 4){
			view = new FourModeFinanceList();
		}else {
			view = new DefaultFinanceList();
			listMode = 0;
			store.putInt("FinanceListMode", 0);
		}
		
		this.mode = listMode; 
	}
	
	public boolean isListOnly() {
		if(isRunning() && isPaused() == false)
			return true;
		return false;
	}
	
	public FinanceListView getView() {
		return view;
	}
	
	public int getMode() {
		return mode;
	}
	
	public boolean isRunning() {
		return view.isLoading();
	}
	
	public boolean isPaused() {
		return view.isEmpty();
	}
	
	public void setAutoRefresh(boolean isAutoRefresh)	{
		view.setAutoRefresh(isAutoRefresh);
	}
	
	public void setHighlight(boolean enabled) {
		view.setHighlight(enabled);
	}
	
	public void setSortEnabled(boolean enabled) {
		view.setSortEnabled(enabled);
	}
	
	public void setMode(int mode) {
		// A changed mode replaces the view with a new, uninitialized instance; an unknown mode
		// gets the default list yet is still recorded as given.
		if(this.mode != mode) {
			if (mode == 0) {
				view = new DefaultFinanceList();
			} else if (mode == 3) {
				view = new ThreeModeFinanceList();
			} else if (mode == 4) {
				view = new FourModeFinanceList();
			}else {
				view = new DefaultFinanceList();
			}
			this.mode = mode;
		}
	}
}
