/*
 * Builds one equal-width text item per entry of goods_list_order_name and keeps one selected index
 * into goods_list_order_value, so both arrays must line up by index. Clicking an item moves the
 * selected state and reports the new order value to the listener.
 */
package com.meltarex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;

/**
 * 商品列表排序：综合、最新、销量、价格，选中一项即回调其排序值
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangedListener {
        void onOrderChanged(String order);
    }

    private final String[] orders;
    /**
     * Starts at 0, so getOrder() returns the first order value before any click, and no callback
     * fires for that default.
     */
    private int selected = 0;
    private OnOrderChangedListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        orders = getResources().getStringArray(R.array.goods_list_order_value);
        String[] names = getResources().getStringArray(R.array.goods_list_order_name);
        for (int n = 0; n < names.length; n++) {
            final int index = n;
            TextView item = new TextView(context);
            item.setText(names[n]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            item.setSelected(n == selected);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the items.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    public String getOrder() {
        return orders[selected];
    }

    private void select(int index) {
        // Clicking the already selected item does nothing, so the listener hears only real
        // changes; selecting 0 then 2 reports orders[2].
        if (index == selected) {
            return;
        }
        getChildAt(selected).setSelected(false);
        getChildAt(index).setSelected(true);
        selected = index;
        if (listener != null) {
            listener.onOrderChanged(getOrder());
        }
    }
}
