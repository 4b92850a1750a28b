/*
 * Base for adapters built on BaseAdapter's inflating and binding. Its item count is the list size,
 * or zero for a null list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;

import com.lanridex.eduapp.adapter.itemhelper.ViewHelper;

import java.util.List;

public abstract class BaseNoEmptyAdapterWrapper<T, F extends ViewHelper>
        extends BaseAdapter<T, F>{

    public BaseNoEmptyAdapterWrapper(Context context, List<T> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
