// Stands in for the Yandex Mobile Ads SDK (not served): PlayerListener is told of its internal player.
package com.yandex.mobile.ads.impl;

import androidx.media3.common.Player;

/**
 * Told when a player is attached (or detached, with null).
 */
public interface PlayerListener {

    void setPlayer(Player player);
}
