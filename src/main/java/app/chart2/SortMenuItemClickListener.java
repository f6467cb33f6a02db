/*
 * Handles a tap in the group menu dialog, working on the fragment reached through the title
 * listener. Each tap first resets the sort state and saves the session. When sortMenuHelper is
 * enabled and the tapped label equals title, the helper is hidden and reset and the dialog
 * dismissed. Otherwise the group at the same index in groupIds becomes current and is stored in
 * preferences. Its display title is then resolved and shown, pull-down is turned off on every
 * page's list, and the list is refreshed.
 */
package app.chart2;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.DetailViewIds;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.PrefUtil;
import com.drateto.widget.FinanceListExpanableListView;

import trade.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class SortMenuItemClickListener implements AdapterView.OnItemClickListener {
    final TitleMenuClickListener listener;
    /**
     * Menu labels in dialog order; position indexes both this array and groupIds.
     */
    final String[] items;
    final String title;
    SortMenuItemClickListener(TitleMenuClickListener listener, String[] items, String title) {
        this.listener = listener;
        this.items = items;
        this.title = title;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Runs before either branch, so any tap clears the sort.
        listener.fragment.resetSortState();
        SessionManager.getInstance().saveState(listener.fragment.sessionState);
        if (listener.fragment.sortMenuHelper != null && listener.fragment.sortMenuHelper.isEnabled() && items[position].equals(title)) {
            listener.fragment.sortMenuHelper.hide();
            listener.fragment.sortMenuHelper.reset();
						if(listener.fragment.sortMenuDialog.isShowing())
							listener.fragment.sortMenuDialog.dismiss();
        } else {
            listener.fragment.selectedSortItem = null;
            listener.fragment.sortDirty = false;
            listener.fragment.columnChanged = false;

            // Assumes groupIds lines up index for index with the labels shown in the menu.
            listener.fragment.selectedGroup = listener.fragment.groupIds[position];
            // Persists the chosen group id under "GID_<appCode>_<userId>".
            PrefUtil.putString(listener.fragment.getActivity(), "GID_" + AppConfig.appCode + "_" + AppConfig.userId,
                listener.fragment.selectedGroup);
            if (listener.fragment.groupStore.hasCustomGroup(listener.fragment.getActivity())) {
                // Scans every saved entry containing "name<group>:". A match first takes the
                // stringStore name, then the URL-decoded text after the first ":". If decoding
                // throws, the stringStore name stays, and the last match wins.
                for (int i = 0; i < listener.fragment.savedEntries.length; i++) {
                    if (listener.fragment.savedEntries[i].indexOf("name" + listener.fragment.selectedGroup + ":") != -1) {
                        int nameStart = listener.fragment.savedEntries[i].indexOf(":");
                        listener.fragment.currentTitle = listener.fragment.stringStore.getString(listener.fragment.selectedGroup);
                        try {
                            listener.fragment.currentTitle = URLDecoder.decode(listener.fragment.savedEntries[i].substring(nameStart + 1, listener.fragment.savedEntries[i].length()), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                listener.fragment.currentTitle = listener.fragment.stringStore.getString(listener.fragment.selectedGroup);
            }
            listener.titleView.setText(listener.fragment.currentTitle);
            listener.titleContainer.setVisibility(View.VISIBLE);
            // The flag is stored on the fragment, then applied to each page's list.
            listener.fragment.pullDownEnabled = false;
            int headerSize = listener.fragment.headerViews.size();
            for (int i = 0; i < headerSize; i++) {
                FinanceListExpanableListView tmpListView = (FinanceListExpanableListView)
                    listener.fragment.headerViews.get(i).findViewById(DetailViewIds.expanablelistview);
                tmpListView.setPullDownEnable(listener.fragment.pullDownEnabled);
            }
            listener.fragment.refreshList(1);
        }
    }
}
