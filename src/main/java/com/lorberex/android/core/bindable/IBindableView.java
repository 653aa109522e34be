package com.lorberex.android.core.bindable;

/**
 * A view that shows one model.
 */
public interface IBindableView<M> {

    void bind(M model);
}
