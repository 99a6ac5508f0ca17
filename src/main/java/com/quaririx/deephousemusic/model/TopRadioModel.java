package com.quaririx.deephousemusic.model;

import com.google.gson.annotations.SerializedName;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

/**
 * The two sections on top of the Live tab, each a result of its own.
 */
public class TopRadioModel {

    /**
     * Either section is null when its key is absent, and each has its own status.
     */
    @SerializedName("new_releases")
    private ResultModel<RadioModel> listNewReleases;
    @SerializedName("editor_choices")
    private ResultModel<RadioModel> listEditorChoices;

    public ResultModel<RadioModel> getListNewReleases() {
        return listNewReleases;
    }

    public ResultModel<RadioModel> getListEditorChoices() {
        return listEditorChoices;
    }
}
