package app.chart2;

import android.view.View;
import android.widget.TextView;

import app.bridge.Registry;
import app.cell.DialogUtil;

import com.drateto.function.FinanceListManagerPage;
import com.drateto.function.kernal.MainActivity;
import com.drateto.variable.object.trade.ICloudSyncListener;
import com.drateto.variable.object.trade.SyncCallbacks;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * On a tap on the title, builds the group menu labels and shows them in a list dialog whose taps
 * go to SortMenuItemClickListener. In debug hosts the labels are the defaults plus the
 * BACK_LIST_TITLE title. Otherwise they are the decoded saved names when a custom group exists,
 * else the defaults. The dialog is stored on the fragment so the item listener can dismiss it.
 */
class TitleMenuClickListener implements View.OnClickListener {
    final FinanceBaseFragment fragment;
    final TextView titleView;
    final View titleContainer;
    TitleMenuClickListener(FinanceBaseFragment fragment, TextView titleView, View titleContainer) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.titleContainer = titleContainer;
    }
    @Override
    public void onClick(View v) {
        // Passed as the title to SortMenuItemClickListener, where tapping a label equal to it can
        // close the menu instead of switching group.
        String lastGroupTitle = Registry.preferenceStore.getProperty("BACK_LIST_TITLE");
        String[] items;
            if (Registry.appHost != null && Registry.appHost.isDebug()) {
                // A copy of the defaults with lastGroupTitle appended, so this menu has one more
                // item than defaultItems.
                List<String> lstValue = new ArrayList<String>();
                for (int i = 0; i < fragment.defaultItems.length; i++) {
                    lstValue.add(fragment.defaultItems[i]);
                }
                lstValue.add(lastGroupTitle);
                items = lstValue.toArray(new String[lstValue.size()]);
            } else {
                // Sized to defaultItems, so the menu length stays the same however many entries
                // are saved.
                fragment.resolvedItems = new String[fragment.defaultItems.length];
                if (fragment.groupStore.hasCustomGroup(fragment.getActivity())) {
                    // The saved entries name the saved groups, in menu order. The text after the
                    // first ":" is URL-decoded as the display name, e.g. "name2:Tech%20Stocks" gives
                    // "Tech Stocks". A group past the saved entries, or a bad escape, takes the
                    // default name at the same index.
                    for (int i = 0; i < fragment.resolvedItems.length; i++) {
                        if (i >= fragment.savedEntries.length) {
                            fragment.resolvedItems[i] = fragment.defaultItems[i];
                            continue;
                        }
                        try {
                            int nameStart = fragment.savedEntries[i].indexOf(":");
                            fragment.resolvedItems[i] = URLDecoder.decode(fragment.savedEntries[i].substring(nameStart + 1, fragment.savedEntries[i].length()), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            fragment.resolvedItems[i] = fragment.defaultItems[i];
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragment.resolvedItems[i] = fragment.defaultItems[i];
                        }
                    }
                    // Shares the fragment's array rather than a copy.
                    items = fragment.resolvedItems;
                } else {
                    items = fragment.defaultItems;
                }
            }

            // The sync button state is signalled only when the activity implements SyncCallbacks.
            if (fragment.getActivity() instanceof SyncCallbacks) {
                ((SyncCallbacks) fragment.getActivity()).onSyncAction(null, ICloudSyncListener.ActionType.SyncButtonState, null);
            }
            // Dialog title from the group properties, empty if unset.
            String groupMenuTitle = fragment.getGroupProperties(fragment.getActivity()).getProperty("CUSTOMER_GROUP_MENU", "");
            fragment.sortMenuDialog = DialogUtil.showListDialog(fragment.getActivity(), groupMenuTitle, items, true, new SortMenuItemClickListener(this, items, lastGroupTitle), FinanceListManagerPage.groupMenuList);
            ((MainActivity)fragment.getActivity()).onDialogShown(fragment.sortMenuDialog, FinanceListManagerPage.groupMenuDialog);
            // Shown only after the dialog is registered with the activity.
            fragment.sortMenuDialog.show();
    }



}
