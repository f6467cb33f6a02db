package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press picks a row, each move over another
 * row reports drag(from, to), and lifting the finger reports drop(start, end).
 */
public class TouchInterceptorListView extends ListView {
    private DragListener dragListener;
    private DropListener dropListener;
    private int startPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;

    public TouchInterceptorListView(Context context) {
        super(context);
        init();
    }

    public TouchInterceptorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                startPosition = position;
                dragPosition = position;
                return true;
            }
        });
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (startPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    if (dragListener != null) {
                        dragListener.drag(dragPosition, position);
                    }
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dropListener != null) {
                    dropListener.drop(startPosition, dragPosition);
                }
                startPosition = INVALID_POSITION;
                dragPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
