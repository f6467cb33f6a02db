package com.drateto.variable.object.trade;

/**
 * Hears the end of a cloud sync of the watch-list groups.
 */
public interface ICloudSyncListener {

    enum ActionType {
        SyncButtonState,
        Edit
    }
}
