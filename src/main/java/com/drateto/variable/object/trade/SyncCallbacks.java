package com.drateto.variable.object.trade;

/**
 * An activity that shows the cloud sync state of the watch-list groups.
 */
public interface SyncCallbacks {

    void onSyncAction(Object source, ICloudSyncListener.ActionType type, Object data);
}
