/*
 * Fetches the rush-buy rounds from api/rounds and turns each round into a tab with its own
 * RushBuyGoodsListFragment, opening on the round the server marks as current. loadRounds is the
 * single entry point, called from onCreate and again from the reload button. Success builds a
 * fresh adapter and tab set; failure only shows the error layout.
 */
package com.meltarex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.meltarex.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.meltarex.shoppingguide.ui.widget.HackyViewPager;
import com.meltarex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.meltarex.shoppingguide.ui.widget.tablayout.TabItem;
import com.meltarex.shoppingguide.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购：加载场次，每个场次一个标签页，默认打开当前场次
 */
public class RushBuyActivity extends FragmentActivity {

    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private View errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_buy);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_rush_buy);
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_rush_buy);
        errorLayout = findViewById(R.id.linear_error_reload);
        findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRounds();
            }
        });
        loadRounds();
    }

    /**
     * Hides the error layout before each request; the callback then either fills the pager or
     * shows the layout again.
     */
    private void loadRounds() {
        errorLayout.setVisibility(View.GONE);
        HttpUtil.get(this, "api/rounds", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Expects a data object holding a list array of rounds. Each round has round_show
                // as its tab title and round as its tab name, which the fragment's query uses.
                // data also holds the current round's name.
                JSONObject data = json.optJSONObject("data");
                JSONArray rounds = data.optJSONArray("list");
                List<TabItem> tabItems = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                List<RushBuyGoodsListFragment> fragments = new ArrayList<>();
                // current stays 0, the first tab, when no round name equals data.current. With
                // rounds a, b, c and current b it becomes 1. If names repeat, the last match wins.
                int current = 0;
                for (int n = 0; n < rounds.length(); n++) {
                    TabItem tabItem = new TabItem();
                    tabItem.setTitle(rounds.optJSONObject(n).optString("round_show"));
                    tabItem.setName(rounds.optJSONObject(n).optString("round"));
                    if (tabItem.getName().equals(data.optString("current"))) {
                        current = n;
                    }
                    tabItems.add(tabItem);
                    titles.add(tabItem.getTitle());
                    fragments.add(RushBuyGoodsListFragment.newInstance(tabItem));
                }
                BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), RushBuyActivity.this);
                adapter.setData(titles, fragments);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(current);
                tabLayout.setupWithViewPager(viewPager, tabItems);
            }

            @Override
            public void onFailure(String message) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
