/*
 * Holds a signed-in user. Id, name and image go through the AbstractModel constructor, while email
 * and token have no setters and arrive only when Gson fills them from the email and token keys.
 */
package com.quaririx.deephousemusic.model;

import androidx.annotation.NonNull;

import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;

import com.google.gson.annotations.SerializedName;

public class UserModel extends AbstractModel {
    @SerializedName("email")
    private String email;

    @SerializedName("token")
    private String userToken;

    public UserModel(long id, String name, String image) {
        super(id, name, image);
    }

    public String getEmail() {
        return email;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Prints the token and email together with the inherited id, name and image fields.
     */
    @Override
    @NonNull
    public String toString() {
        return "UserModel{" +
                "userToken='" + userToken + '\'' +
                ", email='" + email + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
