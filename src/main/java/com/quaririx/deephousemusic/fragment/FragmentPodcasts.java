/*
 * Fetches podcasts through PodCastApi.search with the app genre string, wraps the feed's list in
 * an ok ResultModel and opens a podcast's episodes through the activity on click.
 */
package com.quaririx.deephousemusic.fragment;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.itunes.model.FeedModel;
import com.quaririx.deephousemusic.itunes.model.PodCastModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.PodCastApi;
import unnamed.SimpleRowAdapter;

/**
 * The podcasts the iTunes search finds for the app's genre (R.string.app_genre), read whole; a
 * podcast opens its episodes.
 */
public class FragmentPodcasts extends XRadioListFragment<PodCastModel> {

    @Override
    public BaseListAdapter createAdapter(ArrayList<PodCastModel> list) {
        // Each row is name, artist and artwork address, with the podcast drawable as the default
        // image.
        BaseListAdapter adapter = new SimpleRowAdapter<>(activity, list, R.layout.item_flat_list_podcast, R.drawable.ic_podcast_default,
                podcast -> new String[]{podcast.getName(), podcast.getArtistName(), podcast.getArtWork()});
        adapter.setOnItemClickListener(model -> activity.openPodcast((PodCastModel) model));
        return adapter;
    }

    @Override
    public ResultModel<PodCastModel> loadListModels(int page, int pageSize) {
        FeedModel feed = PodCastApi.search(activity.getString(R.string.app_genre), "podcast");
        if (feed == null) {
            // No feed gives a null result rather than an empty ok one; page and size are ignored
            // since paging is off.
            return null;
        }
        ResultModel<PodCastModel> result = new ResultModel<>(ResultModel.STATUS_OK, "");
        result.setListModels(feed.getListPodcast());
        return result;
    }

    @Override
    boolean isPagingEnabled() {
        return false;
    }
}
