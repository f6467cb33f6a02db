package com.drateto.variable.object.trade;

/**
 * An activity that syncs the watch-list groups to the cloud.
 */
public interface CloudSyncHost {

    boolean requestCloudSync(String gid, ICloudSyncListener.ActionType type, ICloudSyncListener listener);
}
