package com.lorberex.android.core.viewmodels;

/**
 * Common base of the app's viewmodels.
 */
public abstract class BaseViewmodel {
}
