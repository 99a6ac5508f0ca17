package com.quaririx.deephousemusic.model;

import java.io.Serializable;

import unnamed.JsonKey;

/**
 * Serializable so it can travel inside TrackModel and PlaylistModel, which nest it; ArtworkModel
 * must be serializable too.
 */
public class AudiusUserModel implements Serializable {
    @JsonKey("id")
    private String id;

    @JsonKey("name")
    private String name;

    @JsonKey("handle")
    private String handle;

    @JsonKey("profile_picture")
    private ArtworkModel profilePicture;

    public String getHandle() {
        return handle;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArtworkModel getProfilePicture() {
        return profilePicture;
    }

    /**
     * Leaves out the profile picture.
     */
    @Override
    public String toString() {
        return "AudiusUserModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", handle='" + handle + '\'' +
                '}';
    }
}
