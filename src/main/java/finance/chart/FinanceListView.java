/*
 * Declares the contract for a stock list component. It covers lifecycle calls, item and code
 * updates, sorting, state save and restore through Bundles, and display flags.
 * FinanceListController creates implementations, reads isLoading and isEmpty, and forwards
 * auto-refresh, highlight and sort settings.
 */
package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

public interface FinanceListView {

  public boolean isEmpty();

  public void hideProgress();

  public void clearItems();

  void setVisibleFlag(boolean visible);

  public void onResume();

  public View getRootView();

  void setListener(ActionCallback callback);

  public void onDestroy();

  public void setEditable(boolean editable);

  public void setHeader(String title, String[] items);

  public int getSortType();

  public void notifyDataChanged();

  public void setSortType(int position);

  public void saveState(Bundle state);

  public boolean isLoading();

  public void setAlwaysOn(boolean alwaysOn);

  public boolean isSelected(int position);

  public void setTitle(String title);

  public void setAutoRefresh(boolean autoRefresh);

  public void setItems(ArrayList<STKItem> items);

  public void onSaveState(Bundle state);

  public void setSortEnabled(boolean enabled);

  public void setDisplayMode(boolean enabled);

  public void restoreState(Bundle state);

  public void showProgress();

  public void onPause();

  public void setCodes(String[] codes);

  public void refresh();

  public void setHighlight(boolean enabled);

  public void setFavorites(ArrayList<STKItem> items);

  void updateItem(int position, STKItem stock, boolean detail);

  public void setCompact(boolean ipoFeature);

  /**
   * FinanceListController constructs implementations without calling init, attachTo or
   * setListener, so these are left to the code that obtains the view.
   */
  void init(Activity activity, Bundle state);

  public void attachTo(ViewGroup parentView);

  public boolean onKeyDown(int keyCode, KeyEvent event);

}
