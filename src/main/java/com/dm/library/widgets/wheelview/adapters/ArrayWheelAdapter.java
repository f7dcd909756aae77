/*
 * Gives WheelView a count and per-index text over a list it holds, not copies.
 */
package com.dm.library.widgets.wheelview.adapters;

import android.content.Context;

import java.util.List;

/**
 * The items a WheelView shows, as text.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        // A null list counts as empty, so the wheel draws blank rows and ignores setCurrentItem.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        // Any index outside the list, and any null element, gives "". WheelView relies on this
        // when it draws rows beyond the edges.
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        T item = items.get(index);
        return item == null ? "" : item.toString();
    }
}
