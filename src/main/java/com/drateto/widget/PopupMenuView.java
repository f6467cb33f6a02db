package com.drateto.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * The activity's slide-in menu: a panel over the activity's content that holds menu views, each
 * inflated once under a key. show() lays it over the content, dismiss() hides it.
 */
public class PopupMenuView extends FrameLayout {
    private final HashMap<String, View> contents = new HashMap<String, View>();

    public PopupMenuView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
    }

    /**
     * The menu view for a layout, inflated on the first call.
     */
    public View getMenuContent(int layoutId) {
        return inflate(layoutId, String.valueOf(layoutId));
    }

    /**
     * The menu view kept under key, inflated from layoutId on the first call.
     */
    public View inflate(int layoutId, String key) {
        View view = contents.get(key);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(view);
            contents.put(key, view);
        }
        return view;
    }

    /**
     * Drops the view kept under key; false when there is none.
     */
    public boolean remove(String key) {
        View view = contents.remove(key);
        if (view == null) {
            return false;
        }
        removeView(view);
        return true;
    }

    public void show() {
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Hides the menu and drops every menu view.
     */
    public void reset() {
        dismiss();
        contents.clear();
        removeAllViews();
    }
}
