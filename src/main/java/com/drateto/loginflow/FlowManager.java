package com.drateto.loginflow;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the login flow: the flow state (0 not started, 3 reset, 6 logged out), the step it is
 * at, the statuses reported on the way and whether the server list and the files are ready.
 * Saved with the activity state as a Parcelable.
 */
public class FlowManager implements Parcelable {
    private static FlowManager instance;

    private int state;
    private int step;
    private boolean serverReady;
    private boolean fileReady;
    private final List<Integer> statuses = new ArrayList<>();
    private LoginFlow.Callback loginFlowCallback;

    public static synchronized FlowManager getInstance() {
        if (instance == null) {
            instance = new FlowManager();
        }
        return instance;
    }

    public static FlowManager instance() {
        return getInstance();
    }

    public static synchronized void setInstance(FlowManager manager) {
        if (manager != null) {
            instance = manager;
        }
    }

    public FlowManager() {
    }

    public void setLoginFlowCallback(LoginFlow.Callback callback) {
        loginFlowCallback = callback;
    }

    public void startFlow(int state) {
        statuses.clear();
        serverReady = false;
        fileReady = false;
        step = 0;
        this.state = state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isState(int state) {
        return this.state == state;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void onStatusChanged(int status) {
        statuses.add(status);
    }

    public boolean hasStatus(int status) {
        return statuses.contains(status);
    }

    public void setServerReady(boolean ready) {
        serverReady = ready;
    }

    public void setFileReady(boolean ready) {
        fileReady = ready;
    }

    protected FlowManager(Parcel in) {
        state = in.readInt();
        step = in.readInt();
        serverReady = in.readByte() != 0;
        fileReady = in.readByte() != 0;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            statuses.add(in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(step);
        dest.writeByte((byte) (serverReady ? 1 : 0));
        dest.writeByte((byte) (fileReady ? 1 : 0));
        dest.writeInt(statuses.size());
        for (Integer status : statuses) {
            dest.writeInt(status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlowManager> CREATOR = new Creator<FlowManager>() {
        @Override
        public FlowManager createFromParcel(Parcel in) {
            return new FlowManager(in);
        }

        @Override
        public FlowManager[] newArray(int size) {
            return new FlowManager[size];
        }
    };
}
