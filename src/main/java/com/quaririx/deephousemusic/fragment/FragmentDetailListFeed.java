/*
 * Shows a flat list of radios loaded by category, search or country through loadListModels, on top
 * of XRadioListFragmentMp3, which pages through the results. Any other listType gets a null result
 * from loadListModels. Tapping a row plays it with the whole list as the queue, and menu and
 * favorite taps go to the activity. Search lists get a search bar whose submit stores the query,
 * resets the data and reloads. catId, countryId and searchText pass through onSaveInstanceState
 * and restoreState.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.ItemFormSearchBinding;

public class FragmentDetailListFeed extends XRadioListFragmentMp3<RadioModel> {

    private ItemFormSearchBinding searchBinding;

    /**
     * shownBefore makes only the first visible moment of a search list hide the header; isCountry
     * is only read back from saved state.
     */
    private boolean isCountry, shownBefore;
    /**
     * Both are restored as -1 when the bundle lacks their keys; countryId feeds the category and
     * country requests, and catId feeds the category request.
     */
    private long countryId, catId;
    /**
     * Query used only by the search request.
     */
    private String searchText;

    @Override
    public BaseListAdapter createAdapter(ArrayList<RadioModel> listData) {

        // Building an adapter for a search list shows the header, which can undo the hide from
        // first display.
        if (listType == TYPE_SEARCH) {
            binding.layoutHeader.setVisibility(View.VISIBLE);
        }

        final FavoriteRadioAdapter adapter = new FavoriteRadioAdapter(activity, listData);
        // The whole listData, the same list object shown by the adapter, becomes the play queue.
        adapter.setOnItemClickListener(item -> activity.playWithQueue((RadioModel) item, listData));

        adapter.setRadioListener(new FavoriteRadioAdapter.RadioItemListener() {
            @Override
            public void onMenuClick(View view, RadioModel item, boolean isFavorite) {
                activity.showRadioMenu(view, item);
            }

            @Override
            public void onFavoriteClick(RadioModel item, boolean isFavorite) {
                activity.setFavorite(item, listType, isFavorite);
            }
        });

        return adapter;
    }

    @Override
    ArrayList<RadioModel> prepareListModels(ArrayList<RadioModel> listResult, boolean hasMorePages) {
        // hasMorePages is passed on so addPlaceholderModels can decide whether to add placeholder
        // rows after this page.
        return addPlaceholderModels(listResult, hasMorePages);
    }

    @Override
    public ResultModel loadListModels(int pageIndex, int itemCount) {
        // Stays null for listTypes other than category, search and country, and that null is
        // returned.
        ResultModel result = null;
        if (listType == TYPE_CATEGORY) {
            result = XRadioNetUtils.getRadiosByCategory(activity, countryId, catId, pageIndex, itemCount);
        } else if (listType == TYPE_SEARCH) {
            result = XRadioNetUtils.searchRadios(activity, searchText, pageIndex, itemCount);
        } else if (listType == TYPE_COUNTRY) {
            result = XRadioNetUtils.getRadiosByCountry(activity, countryId, pageIndex, itemCount);
        }

        // Only successful results go through updateListStates with TYPE_FAVORITE; failed ones are
        // returned unchanged.
        if (result != null && result.isResultOk()) {
            activity.totalDataManager.updateListStates(result.getListModels(), TYPE_FAVORITE);
        }
        return result;
    }

    @Override
    public void setUpUI() {
        setUpListView(UI_FLAT_LIST);
        // Only type 8 gets a search bar; otherwise searchBinding stays null and onDarkModeChanged skips
        // it.
        if (listType == TYPE_SEARCH) {
            addSearchBar(AppPrefs.isDarkMode(activity));
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (listType == TYPE_SEARCH && isVisible) {
            // The first visible moment of a search list hides the header, and every later one
            // shows it.
            if (!shownBefore) {
                shownBefore = true;
                binding.layoutHeader.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addSearchBar(boolean isDarkTheme) {
        // Inflated unattached so it can be added with explicit match-parent width and wrap-content
        // height.
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, binding.layoutHeader, false);
        // Colors are set only in dark mode; in light mode the inflated layout keeps its own.
        if (isDarkTheme) {
            int textColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            int hintColor = ContextCompat.getColor(activity, R.color.dark_text_second_color);
            searchBinding.tvTitle.setTextColor(textColor);
            searchBinding.edSearch.setTextColor(textColor);
            searchBinding.edSearch.setHintTextColor(hintColor);
            searchBinding.layoutEditSearch.setBackgroundResource(R.drawable.bg_dark_edit_search);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch, ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }
        searchBinding.tvTitle.setVisibility(View.GONE);

        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        binding.layoutHeader.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        binding.layoutHeader.addView(searchBinding.getRoot(), layoutParams);

        searchBinding.edSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed. Empty text hides the keyboard without searching;
            // non-empty text is cleared from the field, then searched.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(activity, searchBinding.edSearch);
                String searchData = searchBinding.edSearch.getText() != null ? searchBinding.edSearch.getText().toString() : "";
                if (!TextUtils.isEmpty(searchData)) {
                    searchBinding.edSearch.setText("");
                    search(searchData);
                }
                return true;
            }
            return false;
        });
    }

    public void search(String query) {
        try {
            // Empty queries and a null activity are ignored. Old results are reset before
            // startLoadData runs the new query.
            if (!TextUtils.isEmpty(query) && activity != null) {
                searchText = query;
                resetData(false);
                startLoadData();
            }
        } catch (Exception ex) {
            // Exceptions from reset or load are printed and not rethrown.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are always saved; the query only when non-empty.
        outState.putLong("cat_id", catId);
        outState.putLong("country_id", countryId);

        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_data", searchText);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            catId = savedInstanceState.getLong("cat_id", -1);
            countryId = savedInstanceState.getLong("country_id", -1);

            // Only search lists read the query back; getString yields null when it was never
            // saved.
            if (listType == TYPE_SEARCH) {
                searchText = savedInstanceState.getString("search_data");
            }
            isCountry = savedInstanceState.getBoolean("isCountry", false);
        }
    }

    @Override
    public void onDarkModeChanged(boolean isDarkTheme) {
        super.onDarkModeChanged(isDarkTheme);
        // Null for non-search lists, so only a built search bar is recolored, with both the dark
        // and light values.
        if (searchBinding != null) {
            int textColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color);
            int hintColor = ContextCompat.getColor(activity, isDarkTheme ? R.color.dark_text_second_color : R.color.light_text_second_color);
            searchBinding.tvTitle.setTextColor(textColor);
            searchBinding.edSearch.setTextColor(textColor);
            searchBinding.edSearch.setHintTextColor(hintColor);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch, ContextCompat.getColorStateList(activity, isDarkTheme ? R.color.dark_text_hint_color : R.color.light_text_hint_color));
            searchBinding.layoutEditSearch.setBackgroundResource(isDarkTheme ? R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }
}
