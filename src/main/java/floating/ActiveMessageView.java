package floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The floating active-message icon with its message. The host adds it to the window with
 * windowParams. A tap on the icon goes to the icon listener; while the icon is dragged the close
 * target is shown, and dropping it there closes the message.
 */
public class ActiveMessageView extends LinearLayout {
    public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    private final ImageView iconView;
    private final View newMark;
    private final TextView messageView;
    private OnClickListener iconListener;
    private CloseViewListener closeViewListener;
    private View closeView;
    private View closeBgView;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public ActiveMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_dialog_email);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        newMark = new View(context);
        newMark.setBackgroundColor(Color.RED);
        newMark.setVisibility(GONE);
        addView(newMark, new LayoutParams(LayoutParams.MATCH_PARENT, 4));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setMaxLines(2);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconOnClickListener(OnClickListener listener) {
        iconListener = listener;
    }

    public void setCloseViewListener(CloseViewListener listener) {
        closeViewListener = listener;
    }

    public void setCloseViews(View closeView, View closeBgView) {
        this.closeView = closeView;
        this.closeBgView = closeBgView;
    }

    public void setMessage(String title, String content, String betUrl, String couponUrl) {
        messageView.setText(content == null || content.length() == 0 ? title : title + "\n" + content);
    }

    public void clearMessage() {
        messageView.setText("");
    }

    public void setHasNewMessage(boolean hasNew) {
        newMark.setVisibility(hasNew ? VISIBLE : GONE);
    }

    public void hideIcon() {
        setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowParams.x;
                downY = windowParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    dragging = true;
                    if (closeViewListener != null) {
                        closeViewListener.showCloseView();
                    }
                }
                if (dragging) {
                    windowParams.x = downX + (int) dx;
                    windowParams.y = downY + (int) dy;
                    if (getParent() != null) {
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, windowParams);
                    }
                    if (closeBgView != null) {
                        closeBgView.setSelected(isOverCloseView(event));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (iconListener != null) {
                        iconListener.onClick(this);
                    }
                } else if (closeViewListener != null) {
                    closeViewListener.hideCloseView();
                    if (isOverCloseView(event)) {
                        closeViewListener.onClose();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isOverCloseView(MotionEvent event) {
        if (closeView == null || closeView.getParent() == null) {
            return false;
        }
        Rect rect = new Rect();
        closeView.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public interface CloseViewListener {
        void hideCloseView();

        void onClose();

        void showCloseView();
    }
}
