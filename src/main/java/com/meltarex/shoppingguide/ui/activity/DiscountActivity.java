/*
 * Hosts one discount list fragment built from the intent's cid and cBanner extras. It exposes its
 * own empty, loading and error layouts through getters so that code holding the activity can
 * toggle them.
 */
package com.meltarex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app519843.R;
import com.meltarex.shoppingguide.ui.fragment.DiscountListFragment;

/**
 * 折上折：显示 intent 中 cid 与 cBanner 对应的商品列表
 */
public class DiscountActivity extends FragmentActivity {

    /**
     * These are looked up once in onCreate and stay null until then, so the getters return views
     * only after setContentView has run.
     */
    private RelativeLayout emptyLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        emptyLayout = (RelativeLayout) findViewById(R.id.relative_discount_empty);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_discount_loading);
        errorLayout = (LinearLayout) findViewById(R.id.linear_discount_error);
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and adding it again would stack a second copy. A missing cid becomes 0 and
        // a missing cBanner becomes null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_discount_content, DiscountListFragment.newInstance(
                            getIntent().getIntExtra("cid", 0), getIntent().getStringExtra("cBanner")))
                    .commit();
        }
    }

    public RelativeLayout getEmptyLayout() {
        return emptyLayout;
    }

    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    public LinearLayout getErrorLayout() {
        return errorLayout;
    }
}
