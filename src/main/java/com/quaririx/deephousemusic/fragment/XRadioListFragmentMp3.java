package com.quaririx.deephousemusic.fragment;

/**
 * A list read whole in one load (favourites, local files, one page of a feed): no next page is
 * asked for.
 */
public abstract class XRadioListFragmentMp3<T> extends XRadioListFragment<T> {

    /**
     * Even a page of PAGE_SIZE items is the last one.
     */
    @Override
    boolean isPagingEnabled() {
        return false;
    }
}
