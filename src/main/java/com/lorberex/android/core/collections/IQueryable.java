package com.lorberex.android.core.collections;

/**
 * A read-only, indexed collection that adapters and viewmodels hand around.
 */
public interface IQueryable<M> {

    M getItem(int position);

    int getCount();

    long getItemId(int position);
}
