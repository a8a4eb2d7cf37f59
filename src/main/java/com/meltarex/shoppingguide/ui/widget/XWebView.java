/*
 * A WebView subclass whose only change is that its own touch handling always reports every event
 * as unhandled.
 */
package com.meltarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 首页网页特效层：盖在页面上，不拦截触摸，点击落到下面的页面
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false, even for ACTION_DOWN, means this view never becomes the touch target
        // when no touch listener consumes the event, so the parent goes on to dispatch the gesture
        // to the sibling views drawn behind it.
        return false;
    }
}
