/*
 * Feeds an AdapterView from an IQueryable: counts, items and ids come straight from the
 * collection, and each row is inflated from one layout, reused when possible, and handed its model
 * through whichever bind interface it implements.
 */
package com.lorberex.android.core.bindable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorberex.android.core.collections.IQueryable;

/**
 * Adapter for AdapterViews: inflates one layout per row and hands the row's model to the root view
 * when that view is bindable.
 */
public class BindableViewAdapter<M> extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final int mLayoutResourceId;
    private IQueryable<M> mData;

    public BindableViewAdapter(Context context, int layoutResourceId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResourceId = layoutResourceId;
    }

    public void setCollection(IQueryable<M> data) {
        mData = data;
        // notifyDataSetChanged makes the AdapterView read the new collection's count and rows
        // again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no collection set the count is 0, so the AdapterView shows no rows.
        return mData == null ? 0 : mData.getCount();
    }

    @Override
    public M getItem(int position) {
        return mData.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.getItemId(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mLayoutInflater.inflate(mLayoutResourceId, parent, false);
        // IBindableView is checked first, so a row implementing both interfaces never gets its
        // position.
        if (view instanceof IBindableView)
            ((IBindableView<M>) view).bind(getItem(position));
        else if (view instanceof IBindableListItemView)
            ((IBindableListItemView<M>) view).bind(getItem(position), position);
        return view;
    }
}
