/*
 * Shows a paged list of online radios under a feature header that holds a banner ad and a carousel
 * of new releases. On the first page, loadListModels fetches top radios into topRadio and syncs
 * favorite states; createAdapter then rebuilds the carousel from topRadio. The carousel's random
 * card picks a radio on a plain thread and plays it on the UI thread with a queue of the radios
 * already loaded. The banner loads when the header is set up and is then reloaded by a Handler
 * task that reposts itself until keepAdsOn reports that ads are off. onFavoriteChanged keeps the
 * carousel's hearts in step with favorite changes made elsewhere.
 */
package com.quaririx.deephousemusic.fragment;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TopRadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

import unnamed.AdsManager;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.FavoriteRadioAdapter;
import unnamed.FeatureHeaderBinding;
import unnamed.RadioCardAdapter;
import unnamed.RadioTitleHeaderBinding;

public class FragmentTabLive extends XRadioListFragment<RadioModel> {
	/**
	 * Inflated in setupAdHeader. It holds the banner view and the container the section carousels
	 * are added to.
	 */
	private FeatureHeaderBinding featureHeaderBinding;
	/**
	 * Written on each online first page whose top request succeeds, and may be set to null there.
	 * createAdapter builds sections only when it is non-null.
	 */
	private TopRadioModel topRadio;
	private RadioCardAdapter newReleasesAdapter, editorChoicesAdapter;
	private ValueAnimator animator;
	private Runnable adRefreshTask;
	private int adRefreshDelay = 51 * 1000; // refresh ads every 51 seconds
	private boolean isFirstAdLoad = true;
	private android.os.Handler handler = new android.os.Handler();

	/**
	 * Returns null and adds nothing when the section has no first model. Otherwise it adds a
	 * header to the feature container and puts a synthetic card named "RANDOM" at position 0, so
	 * each real radio sits one position after its index in the section list.
	 */
	private RadioCardAdapter buildRadioSection(final ResultModel resultModel, boolean isDarkMode) {
		if (resultModel.firstModel() == null) return null;
		RadioTitleHeaderBinding sectionHeader = createSectionHeader(resultModel.getMsg(), isDarkMode);
		// See-more opens the full list, passing the section's message as the title and its status
		// value.
		sectionHeader.tvSeeMore.setOnClickListener(v -> activity.openTopRadios(resultModel.getMsg(), resultModel.getStatus()));
		setUpHorizontalListView(sectionHeader.recyclerView);
		ArrayList<RadioModel> items = new ArrayList<>();
		items.add(new RadioModel(-1L, "RANDOM", null)); // Synthetic item for random button
		items.addAll(resultModel.getListModels());
		RadioCardAdapter adapter = new RadioCardAdapter(activity, items);
		sectionHeader.recyclerView.setAdapter(adapter);
		adapter.setOnRandomClickListener(this::loadRandomRadio);
		adapter.setOnItemClickListener(item -> {
			if (!"RANDOM".equals(((RadioModel) item).getName())) {
				// The queue is the section's own list, which does not contain the synthetic random
				// card.
				activity.playWithQueue((RadioModel) item, resultModel.getListModels());
			}
		});
		adapter.setOnFavoriteClickListener((item, isFavorite) -> {
			if ("RANDOM".equals(((RadioModel) item).getName())) return;
			activity.setFavorite((RadioModel) item, TYPE_FAVORITE, isFavorite);
		});

		return adapter;
	}

	private RadioTitleHeaderBinding createSectionHeader(String title, boolean isDarkMode) {
		// Inflated against the container only for layout params; it is added by hand just below
		// with full width and wrapped height.
		RadioTitleHeaderBinding sectionHeader = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_radio_title, featureHeaderBinding.layoutContainer, false);
		sectionHeader.tvTitle.setText(title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		featureHeaderBinding.layoutContainer.addView(sectionHeader.getRoot(), params);
		sectionHeader.tvSeeMore.setVisibility(View.VISIBLE);
		sectionHeader.btnLeft.setVisibility(View.GONE);
		sectionHeader.btnRight.setVisibility(View.GONE);

		// In light mode the layout's own text colors are kept.
		if (isDarkMode) {
			sectionHeader.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.dark_text_main_color));
			sectionHeader.tvSeeMore.setTextColor(ContextCompat.getColor(activity, R.color.dark_see_more_color));
		}

		return sectionHeader;
	}

	/**
	 * Matches by id, not by object identity, with a linear scan. A null list or model gives false.
	 */
	private boolean containsModel(ArrayList<RadioModel> list, RadioModel model) {
		if (list == null || model == null) {
			return false;
		}
		for (RadioModel item : list) {
			if (item.getId() == model.getId()) {
				return true;
			}
		}
		return false;
	}

	private BannerAdSize buildAdSize() {
		return BannerAdSize.inlineSize(activity, 300, 250);
	}

	/**
	 * Prefers every radio known to the data manager. Only when that is empty does it gather the
	 * main list plus both carousels, skipping the random card and ids already added. It returns
	 * null, never an empty list, when nothing is found or anything throws.
	 */
	private ArrayList<RadioModel> collectLoadedModels() {
		try {
			ArrayList<RadioModel> models = new ArrayList<>();
			// Use current dataset when possible.
			if (activity != null && activity.totalDataManager != null) {
				ArrayList<RadioModel> totalModels = activity.totalDataManager.getAllRadios();
				if (totalModels != null && !totalModels.isEmpty()) {
					models.addAll(totalModels);
				}
			}

			if (models.isEmpty()) {
				if (adapter instanceof FavoriteRadioAdapter) {
					FavoriteRadioAdapter listAdapter = (FavoriteRadioAdapter) adapter;
					ArrayList<RadioModel> listModels = listAdapter.getListRadios();
					if (listModels != null && !listModels.isEmpty()) {
						models.addAll(listModels);
					}
				}
				if (newReleasesAdapter != null) {
					ArrayList<RadioModel> newReleases = newReleasesAdapter.getListItems();
					if (newReleases != null) {
						for (RadioModel model : newReleases) {
							if (model != null && !"RANDOM".equals(model.getName()) && !containsModel(models, model)) {
								models.add(model);
							}
						}
					}
				}
				if (editorChoicesAdapter != null) {
					ArrayList<RadioModel> editorChoices = editorChoicesAdapter.getListItems();
					if (editorChoices != null) {
						for (RadioModel model : editorChoices) {
							if (model != null && !"RANDOM".equals(model.getName()) && !containsModel(models, model)) {
								models.add(model);
							}
						}
					}
				}
			}
			return models.isEmpty() ? null : models;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Makes up to five network tries, which is why it must run off the UI thread. Each try picks
	 * an id in 1 to 12061 and checks the connection again. For example, a random value of 0.5
	 * gives (int) 6030.5 + 1 = 6031. A candidate needs a positive id and a title. After that comes
	 * a checked local pick. The final return repeats the local pick without those checks, so it
	 * can give an untitled radio or null.
	 */
	private RadioModel pickRandomRadio() {
		try {
			final int count = 5;
			for (int i = 0; i < count; i++) {
				int randomId = (int) (Math.random() * 12061) + 1;
				if (AppUtils.isOnline(activity)) {
					ResultModel networkResult = XRadioNetUtils.getRadio(String.valueOf(randomId));
					if (networkResult != null && networkResult.isResultOk() && networkResult.firstModel() != null) {
						RadioModel candidate = (RadioModel) networkResult.firstModel();
						if (candidate.getId() > 0 && !TextUtils.isEmpty(candidate.getTitle())) {
							return candidate;
						}
					}
				}
			}

			// Fallback: pick a random existing radio from already loaded data.
			RadioModel fallback = pickRandomLocalRadio();
			if (fallback != null && fallback.getId() > 0 && !TextUtils.isEmpty(fallback.getTitle())) {
				return fallback;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pickRandomLocalRadio();
	}

	/**
	 * Uses the same sources as collectLoadedModels but does not remove duplicates, so a radio that
	 * appears in two carousels is in the pool twice. With 4 models and a random value of 0.9, idx
	 * is (int) 3.6 = 3.
	 */
	private RadioModel pickRandomLocalRadio() {
		try {
			ArrayList<RadioModel> models = new ArrayList<>();
			if (activity != null && activity.totalDataManager != null) {
				ArrayList<RadioModel> totalModels = activity.totalDataManager.getAllRadios();
				if (totalModels != null && !totalModels.isEmpty()) {
					models.addAll(totalModels);
				}
			}
			if (models.isEmpty()) {
				if (adapter instanceof FavoriteRadioAdapter) {
					FavoriteRadioAdapter listAdapter = (FavoriteRadioAdapter) adapter;
					ArrayList<RadioModel> listModels = listAdapter.getListRadios();
					if (listModels != null && !listModels.isEmpty()) {
						models.addAll(listModels);
					}
				}
				if (newReleasesAdapter != null) {
					ArrayList<RadioModel> newReleases = newReleasesAdapter.getListItems();
					if (newReleases != null) {
						for (RadioModel model : newReleases) {
							if (model != null && !"RANDOM".equals(model.getName())) {
								models.add(model);
							}
						}
					}
				}
				if (editorChoicesAdapter != null) {
					ArrayList<RadioModel> editorChoices = editorChoicesAdapter.getListItems();
					if (editorChoices != null) {
						for (RadioModel model : editorChoices) {
							if (model != null && !"RANDOM".equals(model.getName())) {
								models.add(model);
							}
						}
					}
				}
			}

			if (!models.isEmpty()) {
				int idx = (int) (Math.random() * models.size());
				return models.get(idx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The pick runs on a new thread because it makes network calls, and playback starts on the UI
	 * thread. The picked radio goes to the front of the queue unless its id is already there. Any
	 * error falls back to a queue of just that radio.
	 */
	private void loadRandomRadio() {
		new Thread(() -> {
			try {
				final RadioModel model = pickRandomRadio();
				if (model == null) return;
				activity.runOnUiThread(() -> {
					try {
						ArrayList<RadioModel> models = collectLoadedModels();
						if (models == null || models.isEmpty()) {
							models = new ArrayList<RadioModel>();
							models.add(model);
							activity.playWithQueue(model, models);
							return;
						}
						if (!containsModel(models, model)) {
							models.add(0, model);
						}
						activity.playWithQueue(model, models);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							ArrayList<RadioModel> models = new ArrayList<RadioModel>();
							models.add(model);
							activity.playWithQueue(model, models);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public BaseListAdapter createAdapter(ArrayList listModels) {
		binding.layoutContent.setVisibility(View.VISIBLE);

		if (topRadio != null) {
			// Old section views are cleared before the carousel is rebuilt, so reloading the first
			// page does not stack duplicate sections.
			featureHeaderBinding.layoutContainer.removeAllViews();
			boolean isDarkMode = AppPrefs.isDarkMode(activity);

			if (topRadio.getListNewReleases() != null) {
				newReleasesAdapter = buildRadioSection(topRadio.getListNewReleases(), isDarkMode);
			}
		}
		// The header is attached only when top data loaded; updateTotalItemCount counts it
		// only then.
		final FavoriteRadioAdapter adapter = new FavoriteRadioAdapter(activity, listModels, topRadio != null ? featureHeaderBinding.getRoot() : null);
		// The queue is read from the adapter when the tap happens, so it includes pages loaded
		// after the adapter was built.
		adapter.setOnItemClickListener(item -> activity.playWithQueue((RadioModel) item, adapter.getListRadios()));
		adapter.setRadioListener(new FavoriteRadioAdapter.RadioItemListener() {
			@Override
			public void onMenuClick(View anchor, RadioModel selectedItem, boolean isFavorite) {
				activity.showRadioMenu(anchor, selectedItem);
			}

			@Override
			public void onFavoriteClick(RadioModel selectedItem, boolean isFavorite) {
				// Main-list rows use this fragment's listType, while the carousel cards always use
				// TYPE_FAVORITE.
				activity.setFavorite(selectedItem, listType, isFavorite);
			}
		});
		return adapter;
	}

	@Override
	ArrayList prepareListModels(ArrayList models, boolean hasMorePages) {
		// Appends placeholder rows when more pages remain.
		return addPlaceholderModels(models, hasMorePages);
	}

	@Override
	boolean isOffsetPaging() {
		return true;
	}

	@Override
	public ResultModel loadListModels(int offset, int limit) {

		// Stays null when offline, so no page is returned.
		ResultModel result = null;
		if (AppUtils.isOnline(activity)) {
			// get top
			if (offset == 0) {
				// Top radios, limited to 10, are fetched only for the first page. Both of their
				// lists get their favorite flags set from the data manager before any view shows
				// them.
				ResultModel topResultData = XRadioNetUtils.getTopRadios(activity, 10);
				if (topResultData != null && topResultData.isResultOk()) {
					topRadio = (TopRadioModel) topResultData.firstModel();
					if (topRadio != null) {
						if (topRadio.getListEditorChoices() != null) {
							activity.totalDataManager.updateListStates(topRadio.getListEditorChoices().getListModels(), TYPE_FAVORITE);
						}

						if (topRadio.getListNewReleases() != null) {
							activity.totalDataManager.updateListStates(topRadio.getListNewReleases().getListModels(), TYPE_FAVORITE);
						}
					}
				}
			}

			result = XRadioNetUtils.getRadios(activity, offset, limit);
		}
		if (result != null && result.isResultOk()) {
			activity.totalDataManager.updateListStates(result.getListModels(), TYPE_FAVORITE);
		}
		return result;
	}

	@Override
	public void onFavoriteChanged(long radioId, boolean isFavorite) {
		super.onFavoriteChanged(radioId, isFavorite);
		try {
			if (activity != null && topRadio != null) {
				ResultModel resultModel = topRadio.getListNewReleases();
				if (newReleasesAdapter != null && resultModel != null && resultModel.firstModel() != null) {
					int index = activity.totalDataManager.updateFavorite(resultModel.getListModels(), radioId, isFavorite);
					// A negative index means the radio is not in that section. The section's
					// adapter has the RANDOM card at 0, so its position is index + 1. The notify is
					// posted to the UI thread because this callback may come from elsewhere.
					if (index >= 0) {
						activity.runOnUiThread(() -> newReleasesAdapter.notifyItemChanged(index + 1));
					}
				}
				// Editor choices follow the same path, also shifted by one for the random card.
				resultModel = topRadio.getListEditorChoices();
				if (editorChoicesAdapter != null && resultModel != null && resultModel.firstModel() != null) {
					int index = activity.totalDataManager.updateFavorite(resultModel.getListModels(), radioId, isFavorite);
					if (index >= 0) {
						activity.runOnUiThread(() -> editorChoicesAdapter.notifyItemChanged(index + 1));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUpUI() {
		setUpListView(UI_FLAT_LIST);
		setupAdHeader();
	}

	@Override
	public void onDarkModeChanged(boolean isDarkMode) {
		super.onDarkModeChanged(isDarkMode);
		if (featureHeaderBinding != null) {
			int textColor = ContextCompat.getColor(activity,
					isDarkMode ? R.color.dark_text_main_color : R.color.light_text_main_color);
			featureHeaderBinding.tvTitle.setTextColor(textColor);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (animator != null) animator.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (animator != null) animator.resume();
		// Checks again on return, so the banner is hidden and its reloading stopped if ads were
		// turned off while the tab was away.
		if (featureHeaderBinding != null) keepAdsOn(featureHeaderBinding.adView);
	}

	/**
	 * Returns null while there is no adapter or it is of another type.
	 */
	public FavoriteRadioAdapter getRadioAdapter() {
		if (adapter instanceof FavoriteRadioAdapter) {
			return (FavoriteRadioAdapter) adapter;
		}
		return null;
	}

	@Override
	public void updateTotalItemCount(int totalItemCount) {
		// Adds one for the header row, when the list has one, so paging counts line up with
		// adapter positions.
		totalItemCount = adapter != null ? (totalItemCount + adapter.getHeaderCount()) : totalItemCount;
		super.updateTotalItemCount(totalItemCount);
	}

	// Inflates the feature header and sets up its banner ad
	private void setupAdHeader() {
		featureHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_feature,
				binding.recyclerView, false);

		// Worked out once, when the header is set up. Every later reload reuses this value, and
		// only keepAdsOn can stop them.
		boolean isAdPlaying = adsEnabled && AdsManager.getInstance(requireActivity()).canShowAds();

		loadAd(featureHeaderBinding.adView, isAdPlaying);
		if (isAdPlaying) {
			// Set up automatic refresh
			scheduleAdRefresh(featureHeaderBinding.adView, isAdPlaying);

			// Keep screen on when ad is playing, while this tab is shown (not after leaving it)
			binding.getRoot().setKeepScreenOn(true);
		}
	}

	/**
	 * The task posts itself again while ads are on; once the user is premium it hides the banner
	 * and stops, as onResume does.
	 */
	private void scheduleAdRefresh(BannerAdView adView, boolean isAdPlaying) {
		// The first load happens directly in setupAdHeader, so the task's first run comes one
		// delay later. Each run checks keepAdsOn before it loads again and reposts itself.
		adRefreshTask = () -> {
			if (keepAdsOn(adView)) {
				loadAd(adView, isAdPlaying);
				handler.postDelayed(adRefreshTask, adRefreshDelay);
				isFirstAdLoad = false;
			}
		};

		handler.postDelayed(adRefreshTask, adRefreshDelay);
	}

	/** False, with the banner hidden and its reload stopped, once ads are off (a premium user). */
	private boolean keepAdsOn(BannerAdView adView) {
		// Each call asks the ads manager again, so a change in the user's premium status takes
		// effect at the next refresh or resume.
		if (AdsManager.getInstance(activity).canShowAds()) return true;
		handler.removeCallbacks(adRefreshTask);
		adView.setVisibility(View.GONE);
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The refresh task holds this view's banner, so it ends with the view.
		handler.removeCallbacks(adRefreshTask);
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	RadioModel createPlaceholderModel() {
		// Placeholder rows are RadioModels built with the flag constructor.
		return new RadioModel(true);
	}

	public void loadAd(BannerAdView adView, boolean isAdPlaying) {
		// When offline, or when ads are off, no request is made and the banner's visibility is
		// left as it is.
		if (isAdPlaying && AppUtils.isOnline(activity)) {
			adView.setAdUnitId(activity.getResources().getString(R.string.yandex_MREC));
			// Requests an inline size 300 wide with a height of at most 250.
			final BannerAdSize adSize = buildAdSize();
			adView.setAdSize(adSize);

			final AdRequest adRequest = new AdRequest.Builder().build();

			// The view shows once its ad has loaded
			final BannerAdEventListener adEventListener = new BannerAdEventListener() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
				}

				// After a failed load the banner stays hidden, and the next scheduled refresh
				// tries again.
				@Override
				public void onAdFailedToLoad(@NonNull final AdRequestError error) {
				}

				@Override
				public void onImpression(@Nullable final ImpressionData impressionData) {
				}

				@Override
				public void onLeftApplication() {
				}

				@Override
				public void onReturnedToApplication() {
				}
			};

			// The banner view stays hidden until its ad has loaded.
			adView.setVisibility(View.GONE);
			// The listener is attached before loadAd so that the loaded callback cannot be missed.
			adView.setBannerAdEventListener(adEventListener);
			adView.loadAd(adRequest);
		}
	}
}
