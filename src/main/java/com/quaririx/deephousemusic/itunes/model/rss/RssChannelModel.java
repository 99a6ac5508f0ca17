/*
 * Mutable holder filled one value at a time through its setters; every string stays null until it
 * is set.
 */
package com.quaririx.deephousemusic.itunes.model.rss;

import java.util.ArrayList;

/**
 * The channel of a podcast feed: its title, description, website, author (itunes:author),
 * artwork (itunes:image, else the RSS image) and its items in feed order.
 */
public class RssChannelModel {

    private String title;
    private String description;
    private String link;
    private String iTunesAuthor;
    private String image;
    /**
     * Created once and final, so it is never null; items are added to this same list rather than
     * the list being replaced.
     */
    private final ArrayList<RssItemModel> itemModels = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getITunesAuthor() {
        return iTunesAuthor;
    }

    public void setITunesAuthor(String iTunesAuthor) {
        this.iTunesAuthor = iTunesAuthor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds or removes shows up in this
     * channel.
     */
    public ArrayList<RssItemModel> getItemModels() {
        return itemModels;
    }
}
