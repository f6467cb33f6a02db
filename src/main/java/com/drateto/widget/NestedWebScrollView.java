package com.drateto.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view of the news detail page. A touch that starts on the nested web view is left to the
 * web view while it can still scroll itself; otherwise the page scrolls.
 */
public class NestedWebScrollView extends NestedScrollView {
    private WebView nestedWebView;
    private final Rect webViewRect = new Rect();

    public NestedWebScrollView(Context context) {
        super(context);
    }

    public NestedWebScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedWebView(WebView webView) {
        this.nestedWebView = webView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedWebView != null && nestedWebView.getVisibility() == VISIBLE
                && (nestedWebView.canScrollVertically(1) || nestedWebView.canScrollVertically(-1))) {
            nestedWebView.getGlobalVisibleRect(webViewRect);
            if (webViewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
