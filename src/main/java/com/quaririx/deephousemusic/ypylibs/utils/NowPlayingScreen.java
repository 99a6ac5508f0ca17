package com.quaririx.deephousemusic.ypylibs.utils;

/**
 * The styles of the Now Playing screen the user can pick; the order is the pager's page order.
 */
public enum NowPlayingScreen {
    /**
     * ordinal() follows this order, so inserting or moving a constant shifts the others.
     */
    NORMAL,
    FLAT,
    CARD,
    BLUR
}
