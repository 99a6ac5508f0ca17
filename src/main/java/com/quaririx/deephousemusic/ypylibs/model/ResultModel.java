/*
 * Gson builds one from a backend answer with the keys status, msg and datas. Code can also build
 * one by hand from a status and an optional message, then attach a list with setListModels.
 */
package com.quaririx.deephousemusic.ypylibs.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One answer of the backend: a status (200 ok, 203 offline, anything else an error), a message and
 * the list of models it carries.
 */
public class ResultModel<T> {

    public static final int STATUS_OK = 200;
    public static final int STATUS_OFFLINE = 203;
    public static final int STATUS_ERROR = 500;

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("datas")
    private ArrayList<T> listModels;

    public ResultModel(int status) {
        this.status = status;
    }

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Only 200 counts as ok; 203 offline, 500 error and any other code all return false.
     */
    public boolean isResultOk() {
        return status == STATUS_OK;
    }

    /**
     * Returns null both when the list is missing and when it is empty, so null does not tell those
     * two cases apart.
     */
    public T firstModel() {
        if (listModels != null && listModels.size() > 0) {
            return listModels.get(0);
        }
        return null;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
