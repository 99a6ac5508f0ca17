/*
 * Shows a flat list of radios whose source depends on listType: loadListModels sends the category,
 * search, country or top-radio request and hands the result to the base list fragment, which pages
 * through it except for TYPE_TOP. createAdapter sends row taps to playback, using the whole list
 * as the queue, and sends menu and favorite taps to the activity. For search lists, setUpUI adds a
 * search bar whose submit calls search, which stores the query, resets the data and reloads.
 * catId, countryId and searchText survive recreation through onSaveInstanceState and restoreState.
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
import com.quaririx.deephousemusic.model.TopRadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.ItemFormSearchBinding;

/**
 * List screen for radios chosen by category (type 7), search (type 8), country (type 13) or Live
 * section (TYPE_TOP); the type decides both the request in loadData and whether a search bar is shown.
 */
public class FragmentDetailList extends XRadioListFragment<RadioModel> {

    private ItemFormSearchBinding searchBinding;

    /**
     * shownBefore lets only the first visible moment of a search list hide the header; isCountry
     * is only ever read back from saved state.
     */
    private boolean isCountry, shownBefore;
    /**
     * Both become -1 when restored from a bundle that lacks their keys; countryId feeds the
     * category and country requests, and catId feeds the category request.
     */
    private long countryId, catId;
    /**
     * Query for the search request; for TYPE_TOP it is instead compared with the editor-choice
     * section's message to pick a section.
     */
    private String searchText;

    @Override
    public BaseListAdapter createAdapter(ArrayList<RadioModel> listData) {

        // Search lists show the header each time an adapter is built, which can undo the hide that
        // onVisibilityChanged does on first display.
        if (listType == TYPE_SEARCH) {
            binding.layoutHeader.setVisibility(View.VISIBLE);
        }

        final FavoriteRadioAdapter adapter = new FavoriteRadioAdapter(activity, listData);
        // The queue is listData, the same list object the adapter displays.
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
    RadioModel createPlaceholderModel() {
        // The true argument builds the placeholder row that addPlaceholderModels can use.
        return new RadioModel(true);
    }

    @Override
    ArrayList<RadioModel> prepareListModels(ArrayList<RadioModel> listResult, boolean hasMorePages) {
        // hasMorePages is passed on so addPlaceholderModels can decide whether to add placeholder
        // rows after this page's radios.
        return addPlaceholderModels(listResult, hasMorePages);
    }

    @Override
    public ResultModel loadListModels(int pageIndex, int itemCount) {
        // Stays null for any listType without a branch here, and that null is returned as is.
        ResultModel result = null;
        if (listType == TYPE_CATEGORY) {
            result = XRadioNetUtils.getRadiosByCategory(activity, countryId, catId, pageIndex, itemCount);
        } else if (listType == TYPE_SEARCH) {
            result = XRadioNetUtils.searchRadios(activity, searchText, pageIndex, itemCount);
        } else if (listType == TYPE_COUNTRY) {
            result = XRadioNetUtils.getRadiosByCountry(activity, countryId, pageIndex, itemCount);
        } else if (listType == TYPE_TOP) {
            // A Live section's "See more": the section of the top radios with this title.
            result = XRadioNetUtils.getTopRadios(activity, itemCount);
            // Only an ok answer is unwrapped; its first model holds both the editor-choice and
            // new-release sections.
            TopRadioModel top = result.isResultOk() ? (TopRadioModel) result.firstModel() : null;
            if (top != null) {
                // The editor-choice section is returned only when it exists and its message equals
                // searchText; in every other case the new releases are returned. A null top leaves
                // the raw top-radios result in place.
                result = top.getListEditorChoices() != null && TextUtils.equals(searchText, top.getListEditorChoices().getMsg())
                        ? top.getListEditorChoices() : top.getListNewReleases();
            }
        }

        if (result != null && result.isResultOk()) {
            // Only non-null, ok results go through updateListStates with TYPE_FAVORITE; failed
            // results are returned unchanged.
            activity.totalDataManager.updateListStates(result.getListModels(), TYPE_FAVORITE);
        }
        return result;
    }

    @Override
    boolean isPagingEnabled() {
        // The top radios come in one answer.
        return listType != TYPE_TOP;
    }

    @Override
    public void setUpUI() {
        // Search bar is built only for type 8; in every other type searchBinding stays null, which
        // onDarkModeChanged checks for.
        setUpListView(UI_FLAT_LIST);
        if (listType == TYPE_SEARCH) {
            addSearchBar(AppPrefs.isDarkMode(activity));
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        if (listType == TYPE_SEARCH && isVisible) {
            // The first time a search list becomes visible, the header is hidden; on every later
            // visible change it is shown.
            if (!shownBefore) {
                shownBefore = true;
                binding.layoutHeader.setVisibility(View.GONE);
            } else {
                binding.layoutHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addSearchBar(boolean isDarkTheme) {
        // Inflated without attaching, so that it can be added below with match-parent width and
        // wrap-content height.
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, binding.layoutHeader, false);
        // Colors are set only in dark mode; in light mode the inflated layout keeps its own
        // colors.
        if (isDarkTheme) {
            int textColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            int hintColor = ContextCompat.getColor(activity, R.color.dark_text_second_color);
            searchBinding.tvTitle.setTextColor(textColor);
            searchBinding.edSearch.setTextColor(textColor);
            searchBinding.edSearch.setHintTextColor(hintColor);
            searchBinding.layoutEditSearch.setBackgroundResource(R.drawable.bg_dark_edit_search);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch, ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }
        // The form's title is hidden in this list.
        searchBinding.tvTitle.setVisibility(View.GONE);

        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        binding.layoutHeader.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        binding.layoutHeader.addView(searchBinding.getRoot(), layoutParams);

        searchBinding.edSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; any other action returns false so the view
            // handles it. Blank text hides the keyboard but starts no search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(activity, searchBinding.edSearch);
                String searchData = searchBinding.edSearch.getText() != null ? searchBinding.edSearch.getText().toString() : "";
                if (!TextUtils.isEmpty(searchData)) {
                    // The field is emptied before the query is run.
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
            // Empty queries and a null activity are ignored. resetData(false) clears the old
            // results before startLoadData fetches data for the new query.
            if (!TextUtils.isEmpty(query) && activity != null) {
                searchText = query;
                resetData(false);
                startLoadData();
            }
        } catch (Exception ex) {
            // Exceptions from resetting or loading are printed and not rethrown.
            ex.printStackTrace();
        }
    }

    public FavoriteRadioAdapter getSearchAdapter() {
        // Returns null while no adapter exists yet, or when the adapter is of another type.
        return this.adapter instanceof FavoriteRadioAdapter ? (FavoriteRadioAdapter) this.adapter : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are always written; the query is written only when non-empty, so restoreState
        // then reads null for it.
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

            // The saved text is read back only for search and top lists, the two types whose
            // request uses searchText.
            if (listType == TYPE_SEARCH || listType == TYPE_TOP) {
                searchText = savedInstanceState.getString("search_data");
            }
            isCountry = savedInstanceState.getBoolean("isCountry", false);
        }
    }

    @Override
    public void onDarkModeChanged(boolean isDarkTheme) {
        super.onDarkModeChanged(isDarkTheme);
        // Unlike addSearchBar, this sets both the dark and light colors, because the bar may
        // already carry either theme.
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
