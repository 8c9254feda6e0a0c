/*
 * Base for the one-row-per-item ListView adapters: it keeps the context and the backing list, and
 * it answers count and item lookups straight from that list, so subclasses only build rows in
 * getView.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一行显示一个数据的列表适配器
 */
abstract class BeanListAdapter<T> extends BaseAdapter {

    final Context mContext;
    final List<T> mList;

    BeanListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id; no field of T is used.
        return position;
    }
}
