package com.lorberex.android.core.bindable;

/**
 * A list row that shows one model and is told its position.
 */
public interface IBindableListItemView<M> {

    void bind(M model, int position);
}
