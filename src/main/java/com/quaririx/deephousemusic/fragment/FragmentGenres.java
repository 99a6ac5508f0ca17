/*
 * Serves two levels with one fragment type, chosen by the saved letter: letters from
 * XRadioNetUtils.getLetters, or one letter's genres from getGenresByLetter, each loaded whole
 * without paging. The rows are either GenreLetter or Genre objects, so both the row mapper and the
 * click handler branch on the row's type.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.Genre;
import com.quaririx.deephousemusic.model.GenreLetter;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.FormatUtils;
import unnamed.SimpleRowAdapter;

/**
 * The radio genres by their first letter: without a "letter" argument the letters, each with its
 * station count, and a letter opens its genres; with one that letter's genres, and a genre opens
 * its stations.
 */
public class FragmentGenres extends XRadioListFragment<Object> {

    /**
     * Null at the letters level; restored from and saved under the "letter" key.
     */
    private String letter;

    @Override
    public BaseListAdapter createAdapter(ArrayList<Object> list) {
        BaseListAdapter adapter = new SimpleRowAdapter<>(activity, list, R.layout.item_genre, R.drawable.ic_radio_default, model -> {
            if (model instanceof GenreLetter) {
                GenreLetter row = (GenreLetter) model;
                // Each row is title, station count text and image address; letters have no image,
                // so null.
                return new String[]{row.getLetter(), formatStations(row.getTotalStations()), null};
            }
            Genre genre = (Genre) model;
            return new String[]{genre.getName(), formatStations(genre.getTotalStations()), genre.getImage()};
        });
        adapter.setOnItemClickListener(model -> {
            if (model instanceof GenreLetter) {
                activity.openGenres(((GenreLetter) model).getLetter());
            } else {
                activity.goToGenre((Genre) model);
            }
        });
        return adapter;
    }

    private String formatStations(int count) {
        return FormatUtils.formatPlural(activity, count, R.string.format_station, R.string.format_stations);
    }

    @Override
    public ResultModel loadListModels(int page, int pageSize) {
        // Page and size are ignored: paging is off and each call fetches the full list.
        return letter == null ? XRadioNetUtils.getLetters() : XRadioNetUtils.getGenresByLetter(letter);
    }

    @Override
    boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            letter = bundle.getString("letter");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a restore keeps the letters level.
        outState.putString("letter", letter);
    }
}
