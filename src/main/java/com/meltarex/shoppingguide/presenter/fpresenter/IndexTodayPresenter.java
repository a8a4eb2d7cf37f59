/*
 * Drives the home Today page. It fetches "api/categories" to build one featured page plus one
 * DiscountListFragment per category in a tabbed ViewPager. It also fetches "api/config" for the
 * hot search word, the float ad and a web effects URL. The three config users share one in-flight
 * request through loadConfig, which queues their callbacks and hands the same response to each.
 * pageTitles, filled by loadTabData, feeds the grid in loadDeployGrid, so the grid is empty until
 * the tabs have loaded.
 */
package com.meltarex.shoppingguide.presenter.fpresenter;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.meltarex.shoppingguide.model.db.Today_Classify;
import com.meltarex.shoppingguide.ui.fragment.DiscountListFragment;
import com.meltarex.shoppingguide.ui.fragment.callback.IndexFragmentView;
import com.meltarex.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;
import com.meltarex.shoppingguide.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 今日 P 层：标题栏热搜词、分类标签页、分类面板、浮动广告与网页特效
 */
public class IndexTodayPresenter {

    /**
     * 最近一次加载的今日分类
     */
    public static List<Today_Classify> todayClassifyList;

    private final IndexFragmentView view;
    /**
     * Empty until the config response arrives, so toSearch sends an empty query before then.
     */
    private String hotSearchWord = "";
    /**
     * 页面标题：精选 + 各分类
     */
    private List<String> pageTitles = new ArrayList<>();
    /**
     * 正在进行的配置请求的回调：标题栏、浮动广告与网页特效同时要配置时共用一次请求
     */
    private List<ConfigCallback> configCallbacks;

    public IndexTodayPresenter(IndexFragmentView view) {
        this.view = view;
    }

    public void initTitleBar() {
        // The logo is shown at once and does not wait for the config request.
        view.getTitleLogoLayout().setVisibility(View.VISIBLE);
        loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                hotSearchWord = json.optJSONObject("data").optString("hot_word");
                // The view may be gone by the time the response arrives, hence this check.
                if (view.getHotSearchDescText() != null) {
                    view.getHotSearchDescText().setText(hotSearchWord);
                }
            }
        });
    }

    public void loadTabData() {
        final View errorLayout = view.getErrorReloadLayout();
        // Hidden at the start of every attempt and shown again only by onFailure.
        errorLayout.setVisibility(View.GONE);
        errorLayout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reruns the whole method, which sets this listener again and fetches the
                // categories again.
                loadTabData();
            }
        });
        HttpUtil.get(view.getHostActivity(), "api/categories", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The response is ignored if the fragment's view has been destroyed in the
                // meantime.
                if (view.getFragment().getView() == null) {
                    return;
                }
                JSONArray categories = json.optJSONArray("data");
                List<Today_Classify> classifyList = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                List<DiscountListFragment> fragments = new ArrayList<>();
                // Page 0 is always the featured page, built with category id 0. Category n of the
                // response therefore lands on page n+1.
                titles.add(view.getHostActivity().getString(R.string.today_featured));
                fragments.add(DiscountListFragment.newInstance(0, ""));
                for (int n = 0; n < categories.length(); n++) {
                    Today_Classify classify = new Today_Classify();
                    classify.setCid(categories.optJSONObject(n).optInt("cid"));
                    classify.setName(categories.optJSONObject(n).optString("name"));
                    classifyList.add(classify);
                    titles.add(classify.getName());
                    fragments.add(DiscountListFragment.newInstance(classify.getCid(), ""));
                }
                todayClassifyList = classifyList;
                // Replaced only on success, so a failed load leaves the previous titles in the
                // grid.
                pageTitles = titles;
                List<TabItem> tabItems = new ArrayList<>();
                for (String title : titles) {
                    TabItem tabItem = new TabItem();
                    tabItem.setTitle(title);
                    tabItems.add(tabItem);
                }
                BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(
                        view.getFragment().getChildFragmentManager(), view.getHostActivity()) {
                    /**
                     * 页面按分类 cid 区分：刷新后第 n 页是本次加载的第 n 个分类，不复用同一位置上其他分类的页面
                     */
                    @Override
                    public long getItemId(int position) {
                        // Example: categories with cid 5 and 9 give ids 0, 5 and 9. If a later
                        // load returns 9 first, page 1 gets id 9, and the pager finds or creates
                        // the fragment for id 9 rather than reusing the one held at position 1.
                        return position == 0 ? 0 : classifyList.get(position - 1).getCid();
                    }
                };
                // The data is set before the adapter is attached, so the pager sees the full page
                // count at once.
                adapter.setData(titles, fragments);
                view.getViewPager().setAdapter(adapter);
                view.getTabLayout().setupWithViewPager(view.getViewPager(), tabItems);
                IndexTodayNewsFragment.restoreSavedPage();
            }

            @Override
            public void onFailure(String message) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadDeployGrid() {
        // ArrayAdapter keeps the list object it is given. loadTabData assigns a new list instead
        // of changing the old one, so the grid must be reloaded after the tabs change.
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_deploy, pageTitles));
    }

    public void toSearch() {
        // ACTION_WEB_SEARCH carries the hot word as SearchManager.QUERY to whichever activity
        // handles web searches.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, hotSearchWord));
    }

    public void loadFloatAd() {
        loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                final JSONObject floatAd = json.optJSONObject("data").optJSONObject("float_ad");
                if (view.getDragFloatView() == null) {
                    return;
                }
                // A missing float_ad object hides the draggable view, and a hidden GONE view
                // receives no taps on its listeners.
                view.getDragFloatView().setVisibility(floatAd == null ? View.GONE : View.VISIBLE);
                view.getFloatContentImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(floatAd.optString("url"))));
                    }
                });
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only hides the view and stores nothing, so the next loadFloatAd
                        // with an ad shows it again.
                        view.getDragFloatView().setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    public void initWebEffects() {
        loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                String effectsUrl = json.optJSONObject("data").optString("effects_url");
                View root = view.getFragment().getView();
                if (root == null) {
                    return;
                }
                // optString gives "" when effects_url is missing, which hides the container and
                // skips loading the page.
                root.findViewById(R.id.relative_web_effects_bac).setVisibility(effectsUrl.isEmpty() ? View.GONE : View.VISIBLE);
                if (!effectsUrl.isEmpty()) {
                    ((WebView) root.findViewById(R.id.web_wg_index_effects)).loadUrl(effectsUrl);
                }
            }
        });
    }

    private void loadConfig(ConfigCallback callback) {
        // A request is already running, so this callback joins its queue and receives the same
        // response instead of starting another request.
        if (configCallbacks != null) {
            configCallbacks.add(callback);
            return;
        }
        configCallbacks = new ArrayList<>();
        configCallbacks.add(callback);
        HttpUtil.get(view.getHostActivity(), "api/config", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The queue is detached before dispatch. A callback that calls loadConfig again
                // then starts a fresh request instead of adding to the list being iterated, which
                // would throw ConcurrentModificationException.
                List<ConfigCallback> callbacks = configCallbacks;
                configCallbacks = null;
                for (ConfigCallback configCallback : callbacks) {
                    configCallback.onSuccess(json);
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the queued callbacks are dropped without being called, so the views
                // keep their defaults.
                configCallbacks = null;
            }
        });
    }

    /**
     * 配置加载失败时保持默认：无热搜词、无浮动广告、无特效
     */
    private abstract static class ConfigCallback implements HttpUtil.Callback {
        /**
         * Subclasses override only onSuccess. loadConfig never passes failures on to them.
         */
        @Override
        public void onFailure(String message) {
        }
    }
}
