package finance.callback;

import com.drateto.variable.object.STKItem;

/**
 * Hears a stock added to a watch-list group: the group id, the stock's place in the group, the
 * stock, the group name and the system id.
 */
public interface AddCustomListener {

    void onAddCustom(String gid, int position, STKItem item, String groupName, String sysId);
}
