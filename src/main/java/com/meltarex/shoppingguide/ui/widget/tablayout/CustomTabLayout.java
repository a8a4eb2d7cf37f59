/*
 * Builds a horizontally scrolling row of text tabs bound to a ViewPager. setupWithViewPager
 * creates one TextView per TabItem inside an inner LinearLayout. Clicking a tab jumps the pager to
 * that page without animation, and the pager's page-selected callback flows back into selectTab.
 * selectTab marks exactly one tab selected, which drives the text colour selector, and scrolls
 * that tab into view. Calling setup again detaches the listener from the previous pager and
 * rebuilds all tabs.
 */
package com.meltarex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;

import java.util.List;

/**
 * 标签栏：每个 TabItem 一个标签，点击标签切换页面，切换页面时选中对应标签
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tabs in order, so a child index equals a
     * page index.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * One shared instance, so the same object can be removed from an earlier pager when setup runs
     * again.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport together with weight-1 tabs spreads a few tabs over the full width, while
        // many tabs overflow and scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager, List<TabItem> tabItems) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        // 12 dp of side padding, converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int n = 0; n < tabItems.size(); n++) {
            final int position = n;
            TextView tab = new TextView(getContext());
            tab.setText(tabItems.get(n).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reads the field at click time, so it always targets the pager from the
                    // latest setup.
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        // Marks the tab for the pager's current page right away, because onPageSelected fires only
        // on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int n = 0; n < tabStrip.getChildCount(); n++) {
            tabStrip.getChildAt(n).setSelected(n == position);
        }
        // Skips the scroll when the pager has more pages than tabs; the loop above then simply
        // selects none.
        if (position < tabStrip.getChildCount()) {
            smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
        }
    }
}
