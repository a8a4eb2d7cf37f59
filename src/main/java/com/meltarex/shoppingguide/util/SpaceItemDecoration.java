/*
 * Adds spacing around RecyclerView items from a dp value converted to pixels once. Every type gets
 * the space below each item, and type 10004 also splits horizontal space by column.
 */
package com.meltarex.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltarex.shoppingguide.util.logging.DpUtil;

/**
 * 列表 item 间隔：10004 两列网格，10006 / 10015 单列列表
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DpUtil.dpToPx(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10004) {
            // Even adapter positions form the left column: the outer edge gets the full space and
            // the inner edge half, so with space 20 two neighbours meet at 10 + 10 = 20.
            boolean left = parent.getChildAdapterPosition(view) % 2 == 0;
            outRect.left = left ? space : space / 2;
            outRect.right = left ? space / 2 : space;
        }
        outRect.bottom = space;
    }
}
