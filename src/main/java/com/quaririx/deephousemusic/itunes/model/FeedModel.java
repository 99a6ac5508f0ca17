/*
 * Gson-mapped wrapper holding the podcast list read from a JSON "results" array; the list is
 * stored and returned as given, without copying.
 */
package com.quaririx.deephousemusic.itunes.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FeedModel {
    @SerializedName("results")
    private ArrayList<PodCastModel> listPodcast;

    public FeedModel(ArrayList<PodCastModel> listPodcast) {
        this.listPodcast = listPodcast;
    }

    public ArrayList<PodCastModel> getListPodcast() {
        return listPodcast;
    }

}
