package com.quaririx.deephousemusic.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.FavoriteSwipeCallback;

/**
 * Favorites tab backed by a JSON list in AppPrefs and mirrored into the activity's TotalDataManager.
 * Drag reordering is on and swiping is off.
 */
public class FragmentTabFavorite extends XRadioListFragmentMp3<RadioModel> {

    private static final Type TYPE_RADIO_MODEL_LIST = new TypeToken<ArrayList<RadioModel>>() {}.getType();
    private ItemTouchHelper itemTouchHelper;

    /**
     * Missing, empty or unparsable JSON all end up as an empty list, so the screen shows the empty
     * state instead of failing.
     */
    private void loadFavorites() {
        String favoritesJson = AppPrefs.getFavoriteStations(requireContext());

        ArrayList<RadioModel> favorites;
        if (TextUtils.isEmpty(favoritesJson)) {
            favorites = new ArrayList<>();
        } else {
            try {
                favorites = new Gson().fromJson(favoritesJson, TYPE_RADIO_MODEL_LIST);
                if (favorites == null) {
                    favorites = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                favorites = new ArrayList<>();
            }
        }

        final ArrayList<RadioModel> finalList = favorites;
        // Cache writes happen on the UI thread and under the cache lock, and refreshEmptyState
        // reads the cache after the put.
        activity.runOnUiThread(() -> {
            synchronized (activity.totalDataManager) {
                activity.totalDataManager.putItems(listType, finalList);
                activity.totalDataManager.notifyListChanged(listType);
            }
            refreshEmptyState();
        });
    }

    /**
     * Writes only the adapter's current list. With no FavoriteRadioAdapter or a null list, the
     * stored JSON is left unchanged.
     */
    private void saveFavorites() {
        if (adapter != null && adapter instanceof FavoriteRadioAdapter) {
            List<RadioModel> currentList = ((FavoriteRadioAdapter) adapter).getListRadios();
            if (currentList != null) {
                try {
                    String json = new Gson().toJson(currentList);
                    AppPrefs.setFavoriteStations(requireContext(), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshEmptyState() {
        List<RadioModel> cachedList = activity.totalDataManager.getItems(listType);
        if (cachedList != null && !cachedList.isEmpty()) {
            // Mirror the cached list into the adapter
            if (adapter instanceof FavoriteRadioAdapter) {
                // The list is copied so later cache mutations cannot change what the adapter
                // holds.
                final ArrayList<RadioModel> listSnapshot =
                        new ArrayList<>(cachedList);
                activity.runOnUiThread(() -> {
                    ((FavoriteRadioAdapter) adapter).setItems(listSnapshot);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                });
            }
        } else {
            activity.runOnUiThread(() -> {
                if (adapter instanceof FavoriteRadioAdapter) {
                    ((FavoriteRadioAdapter) adapter).setItems(new ArrayList<>());
                }
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public BaseListAdapter createAdapter(ArrayList<RadioModel> list) {
        FavoriteRadioAdapter favAdapter =
                new FavoriteRadioAdapter(activity, list, null, true);

        // Playback queues the rows the adapter shows now.
        favAdapter.setOnItemClickListener(radioModel -> activity.playWithQueue((RadioModel) radioModel, favAdapter.getListRadios()));

        favAdapter.setOnOrderChangedListener((from, to) -> {
            // Persist the new order and notify the cache, which stores its own list, so it gets
            // the new order first
            saveFavorites();
            activity.totalDataManager.putItems(listType, new ArrayList<>(favAdapter.getListRadios()));
            activity.totalDataManager.notifyListChanged(listType);
        });

        favAdapter.setRadioListener(new FavoriteRadioAdapter.RadioItemListener() {
            @Override
            public void onMenuClick(View view, RadioModel radioModel, boolean isFavorite) {
                activity.showRadioMenu(view, radioModel);
            }

            @Override
            public void onFavoriteClick(RadioModel model, boolean isFavorite) {
                // The cache is updated before removal. removeFromList acts only when isFavorite is
                // false.
                activity.setFavorite(model, listType, isFavorite);
                removeFromList(model, isFavorite);
            }
        });

        // Start dragging when an item requests it
        favAdapter.setDragStartListener(viewHolder -> {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        FavoriteSwipeCallback callback = new FavoriteSwipeCallback(favAdapter);
        // Swipe is disabled, so rows leave only through an unfavorite action.
        callback.setSwipeEnabled(false); // Disable swipe
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        return favAdapter;
    }

    @Override
    public ResultModel loadListModels(int page, int pageSize) {
        // The stored favourites, so the adapter starts with them: the first page arrives after
        // onResume, which found no adapter yet.
        ResultModel<RadioModel> result = new ResultModel<>(ResultModel.STATUS_OK);
        result.setListModels(activity.totalDataManager.getFavoriteRadios());
        return result;
    }

    @Override
    public void setUpUI() {
        setUpListView(UI_FLAT_LIST);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(0, padding, 0, 0);
        binding.emptyView.setText(R.string.no_favorites);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    /**
     * A favourite changed on any tab: the rows are read again from the store, so the list saved in
     * onDestroyView is never an old one.
     */
    @Override
    public void onFavoriteChanged(long radioId, boolean isFavorite) {
        if (adapter != null) {
            loadFavorites();
        }
    }

    @Override
    public void onDestroyView() {
        // Save any pending changes before destroying
        saveFavorites();
        super.onDestroyView();
    }

    public FavoriteRadioAdapter getFavoriteAdapter() {
        if (adapter instanceof FavoriteRadioAdapter) {
            return (FavoriteRadioAdapter) adapter;
        }
        return null;
    }

    /**
     * Updates the first row with a matching id in place and redraws only that position. Ids not in
     * the list are ignored.
     */
    public void updateFavoriteState(long radioId, boolean isFavorite) {
        if (adapter == null || !(adapter instanceof FavoriteRadioAdapter)) {
            return;
        }

        List<RadioModel> list = ((FavoriteRadioAdapter) adapter).getListRadios();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            RadioModel radio = list.get(i);
            if (radio.getId() == radioId) {
                radio.setFavorite(isFavorite);
                // Update isFav field: 1 if favorite, 0 if not
                radio.setIsFav(isFavorite ? 1 : 0);
                final int position = i;
                activity.runOnUiThread(() -> adapter.notifyItemChanged(position));
                return;
            }
        }
    }

    /**
     * Removes the first row matching radio's id and own-radio flag from the adapter's list,
     * notifies at its index, then persists. Nothing happens when radio is still a favorite or no
     * match exists.
     */
    public void removeFromList(RadioModel radio, boolean isFavorite) {
        // 1. Check if it really needs to be removed from list
        if (isFavorite || !(adapter instanceof FavoriteRadioAdapter)) {
            return;
        }

        // 2. Search for index in the adapter's rows
        List<RadioModel> favoriteItems = ((FavoriteRadioAdapter) adapter).getListRadios();
        int index = -1;
        for (int i = 0; i < favoriteItems.size(); i++) {
            if (favoriteItems.get(i).getId() == radio.getId() && favoriteItems.get(i).isMyRadio() == radio.isMyRadio()) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // 3. Remove it from the adapter's list
            favoriteItems.remove(index);

            // 4. Notify adapter to update UI
            adapter.notifyItemRemoved(index);
            // Rebinds the rows after the removed one so their positions stay current.
            adapter.notifyItemRangeChanged(index, favoriteItems.size() - index);

            if (favoriteItems.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.emptyView.setText(R.string.no_favorites);
                binding.recyclerView.setVisibility(View.GONE);
            }

            saveFavorites();
        }
    }
}
