/*
 * Shows one podcast's episodes as a list under a header with artwork, blurred background, name,
 * artist, description, episode count and website button. setUpUI must run before createAdapter: it
 * creates the corner transform and then the header, and the adapter needs both. loadListModels
 * finds the feed URL by id when it is missing, reads the RSS channel, copies its description and
 * link onto the podcast, and returns the converted episodes as a single page. createAdapter then
 * fills the episode info from that updated podcast. The podcast survives recreation either whole
 * or, when its parcel is large, as its id, name and artwork.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.itunes.model.FeedModel;
import com.quaririx.deephousemusic.itunes.model.PodCastModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssChannelModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssFeedModel;
import com.quaririx.deephousemusic.itunes.model.rss.RssItemModel;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.BlurTransformation;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.ItemHeaderDetailPodcastBinding;
import unnamed.IntentUtils;
import unnamed.FormatUtils;
import unnamed.PodCastAdapter;
import unnamed.PodCastAdapterListener;
import unnamed.PodCastApi;

public class FragmentDetailPodCast extends XRadioListFragment<RadioModel> {

    /**
     * Built by bindHeader and passed to the adapter as its header view; it is null before setUpUI
     * runs.
     */
    private ItemHeaderDetailPodcastBinding headerBinding;

    //data
    private PodCastModel podcast;

    //settings value
    private RoundedCornersTransformation cornerTransform;

    @Override
    public BaseListAdapter createAdapter(ArrayList<RadioModel> listModels) {
        // Runs before the adapter is built, so the header shows this load's episode count and the
        // description and link that loadListModels just stored.
        bindEpisodeInfo(listModels.size());
        // headerBinding and cornerTransform both come from setUpUI, so that method must have run
        // first.
        PodCastAdapter adapter = new PodCastAdapter(activity, listModels, headerBinding.getRoot(), cornerTransform);
        adapter.setOnItemClickListener(item -> activity.playWithQueue((RadioModel) item, listModels));
        adapter.setOnMenuClickListener((v, item) -> activity.showRadioMenu(v, (RadioModel) item));
        adapter.setPodCastListener(new PodCastAdapterListener(this));

        return adapter;
    }

    @Override
    public ResultModel loadListModels(int pageIndex, int itemCount) {
        // Offline or with no podcast this returns null, with no error message.
        // The whole feed is one page (isPagingEnabled).
        if (AppUtils.isOnline(activity) && podcast != null) {
            // An empty URL triggers a lookup by id, and the URL found is saved on podcast so later
            // loads skip the lookup.
            String rssUrl = podcast.getFeedUrl();

            //get data podcast
            if (TextUtils.isEmpty(rssUrl)) {
                FeedModel searchResult = PodCastApi.lookupById(podcast.getId(), "podcast");
                // Uses the first podcast of the lookup, or null when the result or its list is
                // null or empty.
                PodCastModel podCastModel = searchResult != null && searchResult.getListPodcast() != null && searchResult.getListPodcast().size() > 0 ? searchResult.getListPodcast().get(0) : null;

                if (podCastModel != null) {
                    podcast.setFeedUrl(podCastModel.getFeedUrl());
                    rssUrl = podCastModel.getFeedUrl();
                }
            }

            // If no URL was found, control falls through to return null.
            if (!TextUtils.isEmpty(rssUrl)) {
                RssFeedModel rssFeedModel = PodCastApi.getRssFeed(rssUrl);
                RssChannelModel rssChannelModel = rssFeedModel != null ? rssFeedModel.getChannel() : null;

                // A missing feed or channel returns a STATUS_OFFLINE result carrying the
                // info_podcast_offline message, not null.
                if (rssChannelModel == null) {
                    ResultModel offlineResult = new ResultModel(ResultModel.STATUS_OFFLINE, "");
                    offlineResult.setMsg(activity.getString(R.string.info_podcast_offline));
                    return offlineResult;
                }

                // Stored on podcast for bindEpisodeInfo, which createAdapter calls after this
                // load.
                podcast.setDescription(rssChannelModel.getDescription());
                podcast.setLink(rssChannelModel.getLink());

                ArrayList<RssItemModel> listData = rssChannelModel.getItemModels();
                // A feed with no items returns null, the same as being offline.
                if (listData != null && listData.size () > 0) {
                    ArrayList<RadioModel> listRadios = new ArrayList<>();
                    String category = rssChannelModel.getTitle();
                    String owner = rssChannelModel.getITunesAuthor();
                    String image = rssChannelModel.getImage();

                    // Items whose conversion returns null are dropped: 5 items with one null give
                    // 4 episodes, and 4 is the count the header then shows.
                    for (RssItemModel item : listData) {
                        RadioModel radio = item.convertToRadioModel(category, owner, image);
                        if (radio != null) {
                            listRadios.add(radio);
                        }
                    }

                    // The converted episodes go through updateListStates with TYPE_FAVORITE before
                    // being returned.
                    activity.totalDataManager.updateListStates(listRadios, TYPE_FAVORITE);

                    ResultModel result = new ResultModel(ResultModel.STATUS_OK, "");
                    result.setListModels(listRadios);
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    boolean isPagingEnabled() {
        // The feed is read whole, so there is never a second page to append.
        return false;
    }

    @Override
    public void setUpUI() {
        setUpListView(UI_FLAT_LIST);

        // Bottom padding only, taken from dialog_margin.
        binding.listContainer.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin));

        int cornerRadius = activity.getResources().getDimensionPixelOffset(R.dimen.corner_radius);
        // Corner radius from corner_radius with zero margin. It must exist before bindHeader uses
        // it, and the adapter reuses it.
        cornerTransform = new RoundedCornersTransformation(cornerRadius, 0);
        bindHeader();
    }

    private void bindHeader() {
        BlurTransformation blurTransform = new BlurTransformation();
        // Inflated unattached; the adapter places it through headerBinding.getRoot().
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_detail_podcast, binding.listContainer, false);

        String image = podcast != null ? podcast.getArtWork() : null;
        // The same artwork is loaded twice, rounded and blurred, each with its own fallback
        // drawable.
        GlideImageLoader.displayImage(activity, headerBinding.imgPodcast, image, cornerTransform, R.drawable.ic_podcast_default);
        GlideImageLoader.displayImage(activity, headerBinding.imgBackground, image, blurTransform, R.drawable.onboarding_gradient_background);

        headerBinding.tvName.setText(podcast != null ? podcast.getName() : null);

        String artistName = podcast != null ? podcast.getArtistName() : null;
        // An empty or missing artist name shows the app name instead.
        artistName = TextUtils.isEmpty(artistName) ? activity.getString(R.string.app_name) : artistName;
        headerBinding.tvArtist.setText(artistName);

        headerBinding.btnPlayAll.setOnClickListener(view -> {
            // listModels is read at tap time, so the current list plays from its first episode; a
            // null or empty list does nothing.
            if (listModels != null && listModels.size() > 0) {
                activity.playWithQueue(listModels.get(0), listModels);
            }
        });

        boolean isDarkTheme = AppPrefs.isDarkMode(activity);
        // The theme is read once here; onDarkModeChanged later swaps the same two backgrounds.
        headerBinding.btnPlayAll.setBackgroundResource(isDarkTheme ? R.drawable.btn_dark_rounded_play_all : R.drawable.btn_light_rounded_play_all);
        headerBinding.layoutHeader.setBackgroundResource(isDarkTheme ? R.drawable.bg_dark_header_podcast : R.drawable.bg_light_header_podcast);
    }

    private void bindEpisodeInfo(int totalEpisodes) {
        // With no podcast, the header keeps its inflated text and the website row is left as
        // inflated.
        if (podcast != null) {
            //description
            String desc = podcast.getDescription();
            if (!TextUtils.isEmpty(desc)) {
                // The HTML description becomes plain text and is trimmed; an empty one leaves the
                // previous text in place.
                desc = Html.fromHtml(desc).toString();
                headerBinding.tvDescription.setText(desc.trim());
            }

            //count episode
            String episode = FormatUtils.formatPlural(activity, totalEpisodes, R.string.format_episode, R.string.format_episodes);
            headerBinding.tvEpisodes.setText(episode);

            //podcast website
            String link = podcast.getLink();
            headerBinding.layoutWebsite.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(link)) {
                final String websiteUrl = link.startsWith("http") ? link : "http://" + link;
                headerBinding.btnWebsite.setOnClickListener(v -> IntentUtils.openUrl(activity, websiteUrl));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            if (podcast != null) {
                // Kiểm tra kích thước của podcast trước khi lưu
                Parcel parcel = Parcel.obtain();
                // The podcast is written to a temporary parcel only to measure its byte size, and
                // the parcel is then recycled.
                podcast.writeToParcel(parcel, 0);
                int size = parcel.dataSize();
                parcel.recycle();

                // Nếu kích thước lớn, chỉ lưu ID, tên và ảnh bìa để giảm thiểu kích thước dữ liệu
                if (size < 100 * 1024) {  // Giới hạn 100KB
                    // Below 102400 bytes the whole model is saved under "model". At or above that
                    // size only the id, name and artwork are saved as strings, and nothing is
                    // saved when the id is not positive.
                    outState.putParcelable("model", podcast);
                } else {
                    long podcastId = podcast.getId();
                    if (podcastId > 0) {
                        outState.putString("podcast_id", String.valueOf(podcastId));
                        outState.putString("podcast_name", podcast.getName());
                        outState.putString("podcast_artwork", podcast.getArtWork());
                    }
                }
            }
        } catch (Exception e) {
            // Đảm bảo không crash app
            if (podcast != null) {
                // If saving throws, only the id is kept, so restoreState rebuilds the podcast with
                // a null name and null artwork.
                long podcastId = podcast.getId();
                if (podcastId > 0) {
                    outState.putString("podcast_id", String.valueOf(podcastId));
                }
            }
        }
    }

    @Override
    public void setPageIndex(int pageIdx) {
        // The index is shifted by one before the base class sees it: 0 becomes 1.
        pageIdx = pageIdx + 1;
        super.setPageIndex(pageIdx);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The base class restores its state before the podcast is read back.
        super.restoreState(savedInstanceState);
        
        if (savedInstanceState != null) {
            // Thử khôi phục podcast từ parcelable
            podcast = savedInstanceState.getParcelable("model");
            
            // Nếu không thành công, thử khôi phục từ ID
            if (podcast == null) {
                // Fallback used when no whole model was saved; the id is stored as a string, and a
                // value that fails to parse leaves podcast null.
                String podcastIdStr = savedInstanceState.getString("podcast_id");
                if (podcastIdStr != null) {
                    try {
                        long podcastId = Long.parseLong(podcastIdStr);
                        String name = savedInstanceState.getString("podcast_name");
                        String artwork = savedInstanceState.getString("podcast_artwork");
                        // A podcast rebuilt this way has no feed URL, so loadListModels looks it up by
                        // id again.
                        podcast = new PodCastModel(podcastId, name, artwork);
                    } catch (NumberFormatException nfe) {
                    }
                }
            }
        }
    }

    @Override
    public void onDarkModeChanged(boolean isDarkTheme) {
        super.onDarkModeChanged(isDarkTheme);
        // Null until setUpUI has built the header.
        if (headerBinding != null) {
            headerBinding.btnPlayAll.setBackgroundResource(isDarkTheme ? R.drawable.btn_dark_rounded_play_all : R.drawable.btn_light_rounded_play_all);
            headerBinding.layoutHeader.setBackgroundResource(isDarkTheme ? R.drawable.bg_dark_header_podcast : R.drawable.bg_light_header_podcast);
        }
    }
}
