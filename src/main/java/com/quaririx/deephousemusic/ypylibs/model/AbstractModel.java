/*
 * Gson fills the three protected fields from the JSON keys id, name and image, and subclasses read
 * them directly. There are no setters, so after construction only subclass code changes them.
 */
package com.quaririx.deephousemusic.ypylibs.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id, name and image every model of the backend carries.
 */
public class AbstractModel {

    @SerializedName("id")
    protected long id;
    @SerializedName("name")
    protected String name;
    @SerializedName("image")
    protected String image;

    public AbstractModel(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
