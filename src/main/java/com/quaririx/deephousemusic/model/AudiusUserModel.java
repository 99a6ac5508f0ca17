/*
 * Holds one Audius user as Gson parses it from the keys named on each field. It is Serializable so
 * it can travel inside TrackModel and PlaylistModel, and both of those read getName for their
 * artist or owner labels.
 */
package com.quaririx.deephousemusic.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AudiusUserModel implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("handle")
    private String handle;

    @SerializedName("profile_picture")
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
     * Leaves out the profile picture, so two users that differ only in artwork print the same.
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
