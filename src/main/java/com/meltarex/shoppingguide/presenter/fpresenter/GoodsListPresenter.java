/*
 * Drives a paged goods list. loadData fetches one page from "api/goods", creates a
 * GoodsListAdapter on the first success, and either replaces or appends rows. A scroll listener
 * installed by prepare asks for the next page when the last row is visible and fewer goods are
 * loaded than the server total. The same listener keeps a float button updated, showing last
 * visible position / total while scrolling and a back-to-top control when stopped. page, total,
 * loading and adapter are shared by the HTTP callbacks and the scroll listener. prepare, through
 * start, must run before any of this, with getReloadButton and getRecyclerView non-null.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.meltarex.shoppingguide.adapter.GoodsListAdapter;
import com.meltarex.shoppingguide.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表 P 层的共同部分：分页加载商品（滑到底部加载下一页），显示加载中 / 空 / 出错，以及浮动按钮的
 * "当前 / 总数" 与回到顶部。子类给出各自 V 层的视图和请求参数；V 层返回 null 的视图不处理。
 */
public abstract class GoodsListPresenter {

    /**
     * 下拉刷新，其余的 code 为首次加载
     */
    public static final int CODE_REFRESH = 70001;
    /**
     * 加载下一页，追加到列表末尾；其余的 code 都从第一页开始
     */
    private static final int CODE_MORE = 70003;
    /**
     * Used by the error view's reload button. Like every code other than CODE_REFRESH and
     * CODE_MORE, it shows the loading layout and starts again from page 1.
     */
    private static final int CODE_RELOAD = 70004;

    /**
     * Sent as the order parameter of every request. A subclass may change it and then reload.
     */
    protected String order = "default";
    /**
     * The last page that loaded successfully. It changes only in onSuccess, so after a failed
     * request the next CODE_MORE asks for the same page again.
     */
    private int page;
    /**
     * True while a request is in flight, which stops the scroll listener from issuing another
     * CODE_MORE. loadData itself does not check this flag.
     */
    private boolean loading;
    /**
     * The goods count the server reported in the last response. It is compared with the loaded
     * count to decide whether another page exists.
     */
    private int total;
    private GoodsListAdapter adapter;

    protected abstract Activity getActivity();

    protected abstract RecyclerView getRecyclerView();

    protected abstract SwipeToLoadLayout getSwipeLayout();

    protected abstract View getEmptyLayout();

    protected abstract View getErrorLayout();

    protected abstract View getLoadingLayout();

    protected abstract Button getReloadButton();

    /**
     * 商品的筛选条件，如 "cid=1"
     */
    protected abstract String getQuery();

    protected String getBanner() {
        return null;
    }

    protected View getFloatLayout() {
        return null;
    }

    protected View getFloatNumLayout() {
        return null;
    }

    protected TextView getFloatCurrentText() {
        return null;
    }

    protected TextView getFloatTotalText() {
        return null;
    }

    protected View getFloatToTopLayout() {
        return null;
    }

    public void prepare() {
        setVisible(getLoadingLayout(), true);
        getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(CODE_RELOAD);
            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A change of scroll state, such as settling into idle, reruns the same checks.
                // This lets the float button switch between count and back-to-top even when no
                // pixel scroll happens.
                onScrolled(recyclerView, 0, 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The RecyclerView must use a LinearLayoutManager or a subclass of it, or this
                // cast fails.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                setPosition(layoutManager.findFirstVisibleItemPosition());
                // Example: total is 45, 40 goods are loaded, and the last visible position equals
                // itemCount - 1, so page + 1 is requested. itemCount includes the banner row when
                // there is one.
                if (!loading && adapter != null && adapter.getGoodsCount() < total
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadData(CODE_MORE);
                }
            }
        });
    }

    public void start() {
        prepare();
    }

    /**
     * 列表（重新）可见或滑动时，共用的浮动按钮改为显示这个列表的状态
     *
     * @param position 第一个可见项的位置
     */
    public void setPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            updateFloat(recyclerView, position);
        }
    }

    public void loadData(final int code) {
        Activity activity = getActivity();
        // Once the host activity is gone, the call is dropped and no layouts change.
        if (activity == null) {
            return;
        }
        // A refresh relies on the swipe layout's own indicator, and loading more keeps the list on
        // screen. Only the other codes cover the list with the full loading layout.
        if (code != CODE_REFRESH && code != CODE_MORE) {
            setVisible(getLoadingLayout(), true);
        }
        setVisible(getErrorLayout(), false);
        loading = true;
        // Example: with page 2 loaded, CODE_MORE requests page 3. Any other code requests page 1
        // and replaces the rows on success.
        final int nextPage = code == CODE_MORE ? page + 1 : 1;
        HttpUtil.get(activity, "api/goods?" + getQuery() + "&order=" + order + "&page=" + nextPage, new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                loading = false;
                endLoading();
                RecyclerView recyclerView = getRecyclerView();
                // The view may have been destroyed while the request ran. The response is then
                // dropped, and page and total stay unchanged.
                if (recyclerView == null) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                JSONArray goodsList = data.optJSONArray("list");
                total = data.optInt("total");
                if (adapter == null) {
                    adapter = new GoodsListAdapter(recyclerView.getContext(), getBanner());
                    recyclerView.setAdapter(adapter);
                }
                // page moves forward only after a page has really arrived.
                page = nextPage;
                if (code == CODE_MORE) {
                    adapter.addData(goodsList);
                } else {
                    adapter.setData(goodsList);
                }
                setVisible(getEmptyLayout(), adapter.getGoodsCount() == 0);
            }

            @Override
            public void onFailure(String message) {
                loading = false;
                endLoading();
                // A failure leaves the current rows and page in place. The error layout offers
                // reload, which starts again from page 1.
                setVisible(getErrorLayout(), true);
            }
        });
    }

    private void endLoading() {
        setVisible(getLoadingLayout(), false);
        // A subclass may return no swipe layout. When it does return one, setRefreshing(false)
        // stops the pull indicator after any load, whether it succeeded or failed.
        if (getSwipeLayout() != null) {
            getSwipeLayout().setRefreshing(false);
        }
    }

    /**
     * 离开顶部后显示浮动按钮：滑动中显示 "当前 / 总数"，停下后显示回到顶部
     */
    private void updateFloat(final RecyclerView recyclerView, int position) {
        final View floatLayout = getFloatLayout();
        if (floatLayout == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        boolean scrolling = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        // The button stays hidden while position 0 is the first visible row, that is, while the
        // list is at the top.
        setVisible(floatLayout, position > 0);
        setVisible(getFloatNumLayout(), scrolling);
        setVisible(getFloatToTopLayout(), !scrolling);
        // Shows the last visible position + 1 against the server total. Example: with rows 0..9
        // visible and a total of 45, it shows "10" and "45". The count includes the banner row
        // when there is one.
        getFloatCurrentText().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        getFloatTotalText().setText(String.valueOf(total));
        // A new listener replaces the old one on every update, so the shared button always scrolls
        // the list that updated it last.
        getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
                // Hides the button at once rather than waiting for the next scroll callback.
                floatLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null views are skipped, which lets a subclass opt out of any layout by returning null. GONE
     * is used rather than INVISIBLE, so hidden views take no space.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
