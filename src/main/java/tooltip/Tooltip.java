package tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A bubble over an anchor view: the content on a coloured background with an arrow towards the
 * anchor. gravity (Gravity.TOP, BOTTOM, START, END) puts the bubble on that side of the anchor;
 * the arrow points the other way (arrowDirection is the Gravity side the arrow sits on). build()
 * shows it.
 */
public class Tooltip {
    private final PopupWindow popupWindow;

    private Tooltip(final Builder builder) {
        Context context = builder.anchor.getContext();
        boolean vertical = builder.arrowDirection == Gravity.TOP || builder.arrowDirection == Gravity.BOTTOM;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        View arrow = new ArrowView(context, builder.backgroundColor, builder.arrowDirection);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                (int) (vertical ? builder.arrowWidth : builder.arrowHeight), (int) (vertical ? builder.arrowHeight : builder.arrowWidth));
        builder.contentView.setBackgroundColor(builder.backgroundColor);
        boolean arrowFirst = builder.arrowDirection == Gravity.TOP || builder.arrowDirection == Gravity.START
                || builder.arrowDirection == Gravity.LEFT;
        if (arrowFirst) {
            layout.addView(arrow, arrowParams);
        }
        layout.addView(builder.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!arrowFirst) {
            layout.addView(arrow, arrowParams);
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setFocusable(builder.dismissOnOutsideTouch);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(Tooltip.this);
                }
                if (builder.dismissOnInsideTouch) {
                    dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }
        });
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        builder.anchor.getLocationOnScreen(location);
        int x = location[0] + (builder.anchor.getWidth() - layout.getMeasuredWidth()) / 2;
        int y = location[1] + (builder.anchor.getHeight() - layout.getMeasuredHeight()) / 2;
        switch (builder.gravity) {
            case Gravity.TOP:
                y = location[1] - layout.getMeasuredHeight();
                break;
            case Gravity.BOTTOM:
                y = location[1] + builder.anchor.getHeight();
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = location[0] - layout.getMeasuredWidth();
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = location[0] + builder.anchor.getWidth();
                break;
            default:
                break;
        }
        popupWindow.showAtLocation(builder.anchor, Gravity.NO_GRAVITY, x, y);
        if (builder.showListener != null) {
            builder.showListener.onShow(this);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int direction;

        ArrowView(Context context, int color, int direction) {
            super(context);
            paint.setColor(color);
            this.direction = direction;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (direction) {
                case Gravity.TOP:
                    path.moveTo(w / 2, 0);
                    path.lineTo(w, h);
                    path.lineTo(0, h);
                    break;
                case Gravity.BOTTOM:
                    path.moveTo(0, 0);
                    path.lineTo(w, 0);
                    path.lineTo(w / 2, h);
                    break;
                case Gravity.START:
                case Gravity.LEFT:
                    path.moveTo(0, h / 2);
                    path.lineTo(w, 0);
                    path.lineTo(w, h);
                    break;
                default:
                    path.moveTo(0, 0);
                    path.lineTo(w, h / 2);
                    path.lineTo(0, h);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final View anchor;
        private View contentView;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private int gravity = Gravity.BOTTOM;
        private int arrowDirection = Gravity.TOP;
        private int backgroundColor;
        private float arrowWidth;
        private float arrowHeight;
        private OnTooltipClickListener clickListener;
        private OnTooltipShowListener showListener;
        private OnTooltipDismissListener dismissListener;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setDismissOnOutsideTouch(boolean dismiss) {
            dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder setDismissOnInsideTouch(boolean dismiss) {
            dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setArrowDirection(int direction) {
            arrowDirection = direction;
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setArrowWidth(float width) {
            arrowWidth = width;
            return this;
        }

        public Builder setArrowHeight(float height) {
            arrowHeight = height;
            return this;
        }

        public Builder setOnClickListener(OnTooltipClickListener listener) {
            clickListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnTooltipShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnTooltipDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
