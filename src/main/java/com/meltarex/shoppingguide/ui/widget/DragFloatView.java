/*
 * Lets a relative layout be dragged inside its parent. onInterceptTouchEvent watches each gesture
 * and takes it over once the finger passes touch slop. onTouchEvent then moves the view by each
 * raw-coordinate delta, clamped to the parent.
 */
package com.meltarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可用手指拖动的浮层，移动超过 touchSlop 才算拖动，否则点击交给子 View
 */
public class DragFloatView extends RelativeLayout {

    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point: with a slop of 8, a move of (6, 6) is about 8.5 and
            // starts a drag. After that, the gesture's events go to onTouchEvent.
            dragging = Math.hypot(ev.getRawX() - lastX, ev.getRawY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            // Clamps x to the range 0 to parent width minus own width. lastX is updated after each
            // move, so every event adds only its own step.
            setX(Math.max(0, Math.min(getX() + ev.getRawX() - lastX, parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY() + ev.getRawY() - lastY, parent.getHeight() - getHeight())));
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return true;
    }
}
