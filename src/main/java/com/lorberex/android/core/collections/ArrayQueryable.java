/*
 * Wraps an ArrayList as an IQueryable by holding the list itself, so later changes to the list
 * show through. Item ids are just positions.
 */
package com.lorberex.android.core.collections;

import java.util.ArrayList;

public class ArrayQueryable<M> implements IQueryable<M> {

    private ArrayList<M> mArrayListItems;

    public ArrayQueryable(ArrayList<M> arrayList) {
        mArrayListItems = arrayList;
    }

    @Override
    public M getItem(int position) {
        return mArrayListItems.get(position);
    }

    @Override
    public int getCount() {
        return mArrayListItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
