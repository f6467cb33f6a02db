package com.drateto.securities.accounts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.securities.model.ForwardId;

import java.util.List;

import query.QueryResponse;

/**
 * An account page's view. Its host takes the page's actions through Callback.
 */
public class AccountView extends LinearLayout {

    public AccountView(Context context) {
        super(context);
    }

    public interface Callback {

        void onMessage(String message);

        void onQuery(String xKeys, String eAccount, String acc, String password);

        void onShowLayout(String[] accountCodes, List<View> views, String[] accountNames, Boolean showOther);

        void onForward(ForwardId id, Object data);

        void onToggle(boolean status);

        void onBack();

        void onStart(String xKeys, QueryResponse response);

        void onEnd(String xKeys, QueryResponse response);

        /**
         * True when the action's command was sent.
         */
        boolean onCheck(Action action);

        void onRefresh(String xKeys);

        void onSubmit(String[] xKeys);

        void onCancel(String[] xKeys);

        View createView(String[] xKeys);

        void onStockSelected(String[] xKeys);

        void onHandled(Action action);

        boolean onOpen(String xKeys, String acc);

        void onClose(String keys);

        void onDone(String menuAction);

        /**
         * A command of the page, and the text to show while it runs (null: none).
         */
        class Action {
            public String command;
            public String loadingText;
        }
    }
}
