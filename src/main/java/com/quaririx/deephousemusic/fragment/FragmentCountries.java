/*
 * Shows the list of countries as a grid and opens a country's screen when it is tapped.
 * loadListModels fetches the whole list through XRadioNetUtils and returns null when the device is
 * offline.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.CountryModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.CountryAdapter;

public class FragmentCountries extends XRadioListFragment<CountryModel> {

    @Override
    public BaseListAdapter createAdapter(ArrayList list) {
        BaseListAdapter adapter = new CountryAdapter(activity, list);
        adapter.setOnItemClickListener(model -> activity.goToCountry((CountryModel) model));
        return adapter;
    }

    @Override
    public ResultModel loadListModels(int page, int pageSize) {
        if (AppUtils.isOnline(activity)) {
            return XRadioNetUtils.getCountries();
        }
        return null;
    }

    boolean isCountryType = false;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Read from the "type_country" key of the restored bundle.
        isCountryType = bundle.getBoolean("type_country");
    }

    @Override
    public void setUpUI() {
        // The starting value is overwritten in both branches: landscape gives 3 columns, any other
        // orientation 2.
        int numberColumn = 3;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberColumn = 3;
        } else {
            numberColumn = 2;
        }
        setUpListView(UI_GRID, numberColumn);

    }
}
