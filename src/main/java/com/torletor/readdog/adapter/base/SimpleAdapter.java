/*
 * Base class for list adapters backed by a List: count, item and id come straight from the list.
 * getView and the View.OnClickListener method are left to subclasses.
 */
package com.torletor.readdog.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleAdapter<T> extends BaseAdapter implements View.OnClickListener {
    protected Context context;
    protected List<T> data;

    public SimpleAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return i;
    }
}
