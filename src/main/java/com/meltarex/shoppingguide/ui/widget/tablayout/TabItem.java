/*
 * Serializable value holder for one tab: CustomTabLayout displays the title on the tab, and both
 * fields start as null.
 */
package com.meltarex.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * 标签项：title 为显示的标题，name 为标识
 */
public class TabItem implements Serializable {

    private String title;
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
