package com.quaririx.deephousemusic.itunes.model.rss;

import android.text.TextUtils;

import com.quaririx.deephousemusic.model.RadioModel;

/**
 * One episode of a podcast feed: title, guid, the audio file (enclosure), its length
 * (itunes:duration) and its own artwork (itunes:image).
 */
public class RssItemModel {

    private String title;
    private String guid;
    private String enclosureUrl;
    private String duration;
    private String image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setEnclosureUrl(String enclosureUrl) {
        this.enclosureUrl = enclosureUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The episode as a playable, not live, RadioModel: its id comes from the guid (else the audio
     * URL), its artwork falls back to the channel's, its tags show the owner (else the category).
     * Null when the item has no audio file.
     */
    public RadioModel convertToRadioModel(String category, String owner, String image) {
        if (TextUtils.isEmpty(enclosureUrl)) {
            return null;
        }
        // The same guid gives the same id on every load.
        String key = !TextUtils.isEmpty(guid) ? guid : enclosureUrl;
        // Masking keeps the id non-negative: a hash of -5 becomes 2147483643. Different keys may
        // share an id.
        RadioModel radio = new RadioModel(key.hashCode() & 0x7fffffffL, title, !TextUtils.isEmpty(this.image) ? this.image : image);
        radio.setLinkRadio(enclosureUrl);
        // An empty owner falls back to the category.
        radio.setTags(!TextUtils.isEmpty(owner) ? owner : category);
        radio.setType(RadioModel.TYPE_NOT_LIVE);
        radio.setDuration(parseDuration(duration));
        radio.setOnDemand(true);
        return radio;
    }

    /**
     * itunes:duration is seconds ("1830") or clock time ("30:30", "1:02:03"); the result is in
     * milliseconds, 0 when absent or unreadable.
     */
    private static long parseDuration(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : value.trim().split(":")) {
                // "1:02:03" gives (1 * 60 + 2) * 60 + 3 = 3723 s, then 3723000 ms. An empty part,
                // as in "1::3", gives 0.
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }
}
