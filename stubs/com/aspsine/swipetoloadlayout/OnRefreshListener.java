/*
 * Stand-in for the SwipeToLoadLayout library's refresh callback (not served by any registry here).
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
