/*
 * Shows goods parsed from JSON in a RecyclerView, with an optional first row that holds only the
 * banner text. Adapter positions are shifted by headerCount, so the goods index is position minus
 * headerCount. setData replaces the rows for a first load or a refresh, and addData appends later
 * pages in place. getGoodsCount reports the goods alone, without the banner, so the presenter can
 * compare it with the server total.
 */
package com.meltarex.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app519843.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表适配器，四个商品列表共用；有 banner 时列表以它开头
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_GOODS = 2;

    private final Context context;
    /**
     * Fixed at construction. A null or empty string means there is no banner row for the whole
     * life of this adapter.
     */
    private final String banner;
    private JSONArray goodsList = new JSONArray();

    public GoodsListAdapter(Context context, String banner) {
        this.context = context;
        this.banner = banner;
    }

    public void setData(JSONArray goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * 追加下一页的商品
     */
    public void addData(JSONArray moreGoods) {
        // Each element is put into the array already held, so the array passed to setData earlier
        // is itself extended.
        for (int n = 0; n < moreGoods.length(); n++) {
            goodsList.put(moreGoods.opt(n));
        }
        notifyDataSetChanged();
    }

    /**
     * Counts goods only, never the banner row. GoodsListPresenter compares it with the server
     * total to decide whether another page exists.
     */
    public int getGoodsCount() {
        return goodsList.length();
    }

    private int headerCount() {
        // Example: with banner "Sale" this returns 1, so 20 goods give an item count of 21, and
        // position 1 binds goods index 0.
        return TextUtils.isEmpty(banner) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_BANNER : TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        return headerCount() + goodsList.length();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BANNER ? R.layout.item_goods_banner : R.layout.item_goods;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_BANNER) {
            ((TextView) holder.itemView).setText(banner);
            return;
        }
        // Subtracting headerCount turns the adapter position into an index in goodsList.
        JSONObject goods = goodsList.optJSONObject(position - headerCount());
        holder.title.setText(goods.optString("title"));
        holder.price.setText(context.getString(R.string.goods_price, goods.optString("price")));
        // sales is read with optInt, which gives 0 when the key is absent. price stays a string
        // and is placed into the formatted resource.
        holder.sales.setText(context.getString(R.string.goods_sales, goods.optInt("sales")));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView sales;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            sales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
        }
    }
}
