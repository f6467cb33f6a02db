package com.drateto.trade.account;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.drateto.function.BaseFragment;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

/**
 * The base of the account screens: the host's functions, the message and setting texts, and the
 * hooks the account pages call back on.
 */
public class AccountFragment extends BaseFragment {
    protected IFunction functionHost;
    protected Properties messageProperties;
    protected Properties settingProperties;
    /** The fragment whose view is rebuilt to refresh the screen. */
    protected Fragment contentFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        functionHost = callback;
        messageProperties = ConfigLoader.getMessages(context);
        settingProperties = ConfigLoader.loadSettings(context);
        contentFragment = this;
    }

    /**
     * True when the screen has handled the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    public ActionBar getActionBar() {
        return getSupportActionBar();
    }

    public void onItemsLoaded(String[] models) {
    }

    public void onItemMenu(Context context, View sender, String[] arr) {
    }

    public void onMenuAction(String[] xKeys, View sender) {
    }

    public void onEvent(String category, String taskID, String data, Object msg) {
    }

    public void onAccountInfo(String oldid, String id) {
    }

    public void onAction(View sender, String message, boolean isStockItem) {
    }
}
