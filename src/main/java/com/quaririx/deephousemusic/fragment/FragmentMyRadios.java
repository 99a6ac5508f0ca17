/*
 * Lists the user's own radios from RadioRepository, marks each with its favourite state through
 * the shared TotalDataManager, and hands clicks to the activity: a row plays with the whole list
 * as its queue, while the menu and heart go to showRadioMenu and setFavorite.
 */
package com.quaririx.deephousemusic.fragment;

import android.view.View;

import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.RadioRepository;

/**
 * The radios the user added (local database), newest first. Its menu offers editing; after an
 * add or edit FragmentAddRadio marks it stale and it reads the database again.
 */
public class FragmentMyRadios extends XRadioListFragmentMp3<RadioModel> {

    @Override
    public BaseListAdapter createAdapter(ArrayList<RadioModel> listModels) {
        final FavoriteRadioAdapter adapter = new FavoriteRadioAdapter(activity, listModels);
        adapter.setOnItemClickListener(item -> activity.playWithQueue((RadioModel) item, listModels));
        adapter.setRadioListener(new FavoriteRadioAdapter.RadioItemListener() {
            @Override
            public void onMenuClick(View anchor, RadioModel item, boolean isFavorite) {
                activity.showRadioMenu(anchor, item);
            }

            @Override
            public void onFavoriteClick(RadioModel item, boolean isFavorite) {
                activity.setFavorite(item, listType, isFavorite);
            }
        });
        return adapter;
    }

    @Override
    public ResultModel<RadioModel> loadListModels(int pageIndex, int limit) {
        ResultModel<RadioModel> result = RadioRepository.getInstance(activity).getRadios(activity);
        // Own radios only get their favourite flag here, since TotalDataManager keeps them out of
        // all radios. Page and limit are ignored, so the whole database is read.
        activity.totalDataManager.updateListStates(result.getListModels(), XRadioListFragment.TYPE_FAVORITE);
        return result;
    }
}
