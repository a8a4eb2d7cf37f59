/*
 * Stretches a header while the scroll view is pulled down at its top, and snaps it back on
 * release. setHeaderLayoutParams must be called first. It picks the first child of the content and
 * records its rest height. Until then, onTouchEvent passes every event straight to ScrollView. A
 * drag records its start on the first move seen at the top, and half of the downward distance is
 * added to the rest height.
 */
package com.meltarex.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 顶部 header（内容的第一个子 View）在页面顶端下拉时随手指拉长，松手复原
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private View headerView;
    private int headerHeight;
    /**
     * A negative value means no drag start is recorded yet; it is reset only on release or cancel.
     */
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        headerView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        // Every stretch adds to this rest height, so it is meant to be a pixel height.
        headerHeight = layoutParams.height;
        headerView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (startY < 0) {
                    startY = ev.getY();
                }
                float pulled = ev.getY() - startY;
                if (pulled > 0) {
                    // Example: a start at y 110 and the finger at 210 give pulled 100, so the
                    // header grows by 50.
                    setHeaderHeight(headerHeight + (int) (pulled / 2));
                    // Consuming the move stops ScrollView from also scrolling by it.
                    return true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startY = -1;
                // The release falls through to ScrollView below, so its own gesture handling still
                // ends normally.
                setHeaderHeight(headerHeight);
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.height = height;
        headerView.setLayoutParams(layoutParams);
    }
}
