package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.BaseListAdapter;
import unnamed.AppExecutors;
import unnamed.FragmentListBinding;

/**
 * A list screen of MainActivity. Pages come from loadListModels, run off the UI thread, and are
 * appended to listModels; the adapter is created with the first page. Scrolling to the end loads
 * the next page until a page comes back shorter than the page size. A page may end with a
 * placeholder row (the "loading more" footer), which is dropped when the next page arrives.
 */
public abstract class XRadioListFragment<T> extends YPYFragment<FragmentListBinding> {

    // List types: the key of a list in TotalDataManager and in the arguments ("type").
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_LIBRARY = 2;
    public static final int TYPE_MY_RADIOS = 3;
    public static final int TYPE_TOP = 4;
    public static final int TYPE_FAVORITE = 5;
    public static final int TYPE_COUNTRIES = 6;
    public static final int TYPE_CATEGORY = 7;
    public static final int TYPE_SEARCH = 8;
    public static final int TYPE_COUNTRY = 13;

    // Layouts of setUpListView.
    public static final int UI_FLAT_LIST = 2;
    public static final int UI_GRID = 3;

    public static final String KEY_TYPE = "type";
    /**
     * A page shorter than this is the last one. With offset paging the offset is page * PAGE_SIZE,
     * so page 3 asks from item 60.
     */
    public static final int PAGE_SIZE = 20;

    protected MainActivity activity;
    protected BaseListAdapter adapter;
    protected ArrayList<T> listModels;
    protected int listType;
    protected boolean adsEnabled = true;

    /**
     * The index of the next page to load. It moves on only after an ok or null result, so a failed
     * page is asked for again.
     */
    private int pageIndex;
    private int totalItemCount;
    /**
     * Allows one load at a time. It is set in startLoadData and cleared in onPageLoaded, both on
     * the UI thread.
     */
    private boolean isLoading;
    private boolean hasMorePages = true;
    private boolean isDataLoaded;

    /**
     * Called once, with the first page that arrives, and then reused.
     */
    public abstract BaseListAdapter createAdapter(ArrayList<T> listModels);

    /**
     * Runs on a background thread. pageIndex is 0-based (the count of items before the page when
     * isOffsetPaging); limit is the page size.
     */
    public abstract ResultModel<T> loadListModels(int pageIndex, int limit);

    /**
     * Sets up the list (columns, headers) once the view exists, before the first load.
     */
    public void setUpUI() {
        setUpListView(UI_FLAT_LIST);
    }

    /**
     * Gets each page before it is appended; subclasses add placeholders here.
     */
    ArrayList<T> prepareListModels(ArrayList<T> models, boolean hasMorePages) {
        // By default the page is returned unchanged; subclasses may call addPlaceholderModels.
        return models;
    }

    T createPlaceholderModel() {
        return null;
    }

    /**
     * Appends the "loading more" placeholder when another page may follow.
     */
    ArrayList<T> addPlaceholderModels(ArrayList<T> models, boolean hasMorePages) {
        T placeholder = createPlaceholderModel();
        // There is no footer on the last page, and none when createPlaceholderModel gives null.
        // Only a RadioModel whose isEmptyModel is true is removed before the next page.
        if (models != null && hasMorePages && placeholder != null) {
            models.add(placeholder);
        }
        return models;
    }

    /**
     * Whether a full page means another one may follow. Lists read whole return false.
     */
    boolean isPagingEnabled() {
        return true;
    }

    /**
     * Whether loadListModels takes the offset of the page's first item instead of its index.
     */
    boolean isOffsetPaging() {
        return false;
    }

    @Override
    protected FragmentListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentListBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadData() {
        activity = (MainActivity) requireActivity();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so layout passes with dy 0 never start a load.
                if (dy > 0 && isLastItemVisible()) {
                    loadNextPage();
                }
            }
        });
        setUpUI();
        // The empty view's colour is set before the first load can show it.
        onDarkModeChanged(AppPrefs.isDarkMode(activity));
        // A view rebuilt after its data loaded does not load again.
        if (!isDataLoaded) {
            startLoadData();
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (bundle != null) {
            // A saved type wins; without the key, listType keeps its value.
            listType = bundle.getInt(KEY_TYPE, listType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, listType);
    }

    @Override
    public void onEnterScreen() {
        super.onEnterScreen();
        // This is only reached when the last load did not succeed or data was reset. binding and
        // activity stay null until loadData runs.
        if (!isDataLoaded && binding != null && activity != null) {
            resetData(true);
            startLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    protected void onVisibilityChanged(boolean isVisible) {
    }

    public void setDataLoaded(boolean isDataLoaded) {
        this.isDataLoaded = isDataLoaded;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Drops the loaded pages so the next load starts from the first page.
     */
    public void resetData(boolean showProgress) {
        pageIndex = 0;
        hasMorePages = true;
        isDataLoaded = false;
        if (listModels != null) {
            listModels.clear();
        }
        notifyDataChanged();
        if (binding != null) {
            binding.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the page at pageIndex in the background and shows it on the UI thread.
     */
    public void startLoadData() {
        // activity is set in loadData, so nothing loads before it.
        if (isLoading || activity == null) {
            return;
        }
        isLoading = true;
        // The progress bar shows only for an empty list; later pages have the footer row.
        if (listModels == null || listModels.isEmpty()) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
        // The page is captured so the callback still knows which page was asked for if pageIndex
        // changes meanwhile.
        final int page = pageIndex;
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            ResultModel<T> result = null;
            try {
                // When this throws, result stays null.
                result = loadListModels(isOffsetPaging() ? page * PAGE_SIZE : page, PAGE_SIZE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ResultModel<T> finalResult = result;
            activity.runOnUiThread(() -> onPageLoaded(page, finalResult));
        });
    }

    private void onPageLoaded(int page, ResultModel<T> result) {
        // Cleared before the checks below, so a result landing after the view is gone does not
        // block later loads.
        isLoading = false;
        if (binding == null || activity == null || activity.isFinishing()) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        // A result that is not ok counts as an empty page.
        ArrayList<T> pageModels = result != null && result.isResultOk() ? result.getListModels() : null;
        if (pageModels == null) {
            pageModels = new ArrayList<>();
        }
        // This is decided on the page before placeholders: 20 items may have a next page, 19 do
        // not.
        hasMorePages = isPagingEnabled() && pageModels.size() >= PAGE_SIZE;
        // A not-ok result leaves isDataLoaded and pageIndex unchanged, so onEnterScreen and the
        // next load repeat that page.
        if (result == null || result.isResultOk()) {
            isDataLoaded = true;
            pageIndex = page + 1;
        }
        // Copied so that placeholders added here do not change the result's own list.
        pageModels = prepareListModels(new ArrayList<>(pageModels), hasMorePages);

        if (listModels == null) {
            listModels = new ArrayList<>();
        }
        // The old footer goes first, so a footer can only be last.
        removePlaceholders();
        listModels.addAll(pageModels);
        if (adapter == null) {
            adapter = createAdapter(listModels);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateTotalItemCount(listModels.size());
        updateEmptyView(result);
    }

    private void removePlaceholders() {
        // Walking backwards keeps the indices still to visit valid after a removal.
        for (int i = listModels.size() - 1; i >= 0; i--) {
            T model = listModels.get(i);
            if (model instanceof RadioModel && ((RadioModel) model).isEmptyModel()) {
                listModels.remove(i);
            }
        }
    }

    private void updateEmptyView(ResultModel<T> result) {
        boolean isEmpty = listModels == null || listModels.isEmpty();
        // The adapter has more rows than models when it shows headers. An empty list with headers
        // shows no empty view unless the load failed.
        boolean hasHeader = adapter != null && adapter.getItemCount() > (listModels != null ? listModels.size() : 0);
        // notifyDataChanged passes null, so then only emptiness counts.
        String msg = result != null && !result.isResultOk() ? result.getMsg() : null;
        boolean failed = msg != null && !msg.isEmpty();
        if (isEmpty && (!hasHeader || failed)) {
            if (failed) {
                // Without a message the view keeps its earlier text.
                binding.emptyView.setText(msg);
            }
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    public void updateTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // GridLayoutManager extends LinearLayoutManager, so grids count too. Other layout
            // managers never load more.
            return last >= totalItemCount - 1;
        }
        return false;
    }

    /**
     * Loads the next page if the last one was full and none is loading.
     */
    public void loadNextPage() {
        // isDataLoaded stops scrolling from asking for a next page before the first one succeeded.
        if (!isLoading && hasMorePages && isDataLoaded) {
            startLoadData();
        }
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // totalItemCount is only updated once an adapter exists.
            updateTotalItemCount(listModels != null ? listModels.size() : 0);
        }
        if (binding != null && adapter != null) {
            updateEmptyView(null);
        }
    }

    /**
     * UI_FLAT_LIST shows one row per line, UI_GRID a grid of two columns.
     */
    public void setUpListView(int uiType) {
        setUpListView(uiType, 2);
    }

    /**
     * A grid (UI_GRID) has the given columns, and its header and placeholder rows span the whole
     * width; any other type is a flat list.
     */
    public void setUpListView(int uiType, int columns) {
        if (uiType != UI_GRID) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is read on each call because it may be created after this layout
                // manager.
                return adapter != null && adapter.isFullSpan(position) ? columns : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    public void setUpHorizontalListView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Marks the radio with that id as favourite or not in this list and redraws its row.
     */
    public void onFavoriteChanged(long radioId, boolean isFavorite) {
        if (listModels == null || adapter == null) {
            return;
        }
        for (int i = 0; i < listModels.size(); i++) {
            T model = listModels.get(i);
            if (model instanceof RadioModel && ((RadioModel) model).getId() == radioId) {
                ((RadioModel) model).setFavorite(isFavorite);
                // Adapter positions come after the header rows. Every row with that id is updated,
                // not just the first.
                adapter.notifyItemChanged(adapter.getHeaderCount() + i);
            }
        }
    }

    public void onDarkModeChanged(boolean isDarkMode) {
        if (binding == null || activity == null) {
            return;
        }
        binding.emptyView.setTextColor(ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_text_second_color : R.color.light_text_second_color));
    }
}
