package com.quaririx.deephousemusic.itunes.model.rss;

/**
 * An RSS document: its channel, or null when the document has none.
 */
public class RssFeedModel {

    /**
     * Null until setChannel is called.
     */
    private RssChannelModel channel;

    public RssChannelModel getChannel() {
        return channel;
    }

    public void setChannel(RssChannelModel channel) {
        this.channel = channel;
    }
}
