/*
 * Lists the audio files stored on the device below a header of shortcut rows, and lets the user
 * play, share or delete each file. createAdapter reads headerBinding, so setUpUI must run
 * initHeader first, or getRoot() fails on null. loadListModels reads the files only when the media
 * permissions for this platform level are granted. A delete goes from the row menu to a confirm
 * dialog and then to deleteRecord. deleteRecord removes the files on a background executor and
 * makes every list and player change on the UI thread.
 */
package com.quaririx.deephousemusic.fragment;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.ColorInt;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.DebugLog;
import unnamed.DeviceUtils;
import unnamed.AppExecutors;
import unnamed.FavoriteRadioAdapter;
import unnamed.LibraryHeaderBinding;
import unnamed.LocalFileUtils;
import unnamed.MemberIcons;
import unnamed.PlayerManager;

public class FragmentTabLibrary extends XRadioListFragmentMp3<RadioModel> {

    /**
     * Stays null until initHeader runs, which is why onDarkModeChanged checks it before
     * recoloring.
     */
    private LibraryHeaderBinding headerBinding;

    @Override
    public BaseListAdapter createAdapter(final ArrayList listModels) {
        // The header root becomes the adapter's header row. Local mode is switched on for
        // on-device files.
        FavoriteRadioAdapter adapter = new FavoriteRadioAdapter(activity, listModels, headerBinding.getRoot());
        adapter.setLocalMode(true);
        // Only the row menu does anything here. A favorite tap on a local file is ignored.
        adapter.setRadioListener(new FavoriteRadioAdapter.RadioItemListener() {
            @Override
            public void onMenuClick(View anchor, RadioModel selectedItem, boolean isFavorite) {
                showRecordMenu(anchor, selectedItem);
            }

            @Override
            public void onFavoriteClick(RadioModel selectedItem, boolean isFavorite) {
            }
        });
        // Plays the tapped file with the whole list given to createAdapter as its queue.
        adapter.setOnItemClickListener(item -> activity.playWithQueue((RadioModel) item, listModels));
        return adapter;
    }

    @Override
    public ResultModel loadListModels(int offset, int limit) {
        // Newer platforms get the media permission set and older ones the legacy set, so the check
        // matches what the system grants.
        String[] permissions = DeviceUtils.useModernPermissions() ? MemberIcons.MEDIA_PERMISSIONS : MemberIcons.PERMISSIONS_LEGACY;
        if (AppUtils.hasPermissions(activity, permissions)) {
            return LocalFileUtils.getLocalFiles(activity);
        }
        // Without permission the result is still OK, but with an empty list rather than null, so
        // the list simply shows no files.
        ResultModel resultModel = new ResultModel(ResultModel.STATUS_OK);
        resultModel.setListModels(new ArrayList<>());
        return resultModel;
    }

    @Override
    public void setUpUI() {
        setUpListView(UI_FLAT_LIST);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        // Only top padding is added, so the first row clears the tab's top edge.
        binding.recyclerView.setPadding(0, padding, 0, 0);
        initHeader();
    }

    private void initHeader() {
        // The RecyclerView is passed as parent so the header gets the right layout params, with
        // attach set to false because the adapter places the header itself.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_library,
                binding.recyclerView, false);

        headerBinding.layoutDownloads.setOnClickListener(v -> activity.openDownloads());
        headerBinding.layoutMyRadios.setOnClickListener(v -> activity.openMyRadios());
        headerBinding.layoutAddRadio.setOnClickListener(v -> activity.openAddRadio(null));

        applyThemeColors(AppPrefs.isDarkMode(activity));

        // In right-to-left layouts the arrow glyph is swapped for the left chevron, parsed from
        // HTML.
        if (AppUtils.isRightToLeft()) {
            headerBinding.tvArrow.setText(Html.fromHtml(activity.getString(R.string.icon_chevron_left)));
        }
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);
        if (headerBinding != null) {
            applyThemeColors(isDarkMode);
        }
    }

    /**
     * Resolves one color per role and paints every header row with it. In dark mode the card color
     * and the row background are the same resource.
     */
    private void applyThemeColors(boolean isDarkMode) {
        @ColorInt int cardColor = ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_card_background : R.color.light_card_background);
        @ColorInt int textMain = ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_text_main_color : R.color.light_list_color_main_text);
        @ColorInt int textSecondary = ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_text_second_color : R.color.light_list_color_secondary_text);
        @ColorInt int bgColor = ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_card_background : R.color.light_list_bg_color);

        headerBinding.layoutDownloads.setBackgroundColor(bgColor);
        headerBinding.tvDownloads.setTextColor(textMain);
        headerBinding.cardDownloads.setCardBackgroundColor(cardColor);

        headerBinding.layoutMyRadios.setBackgroundColor(bgColor);
        headerBinding.tvMyRadios.setTextColor(textMain);
        headerBinding.tvMyRadiosInfo.setTextColor(textMain);

        headerBinding.layoutAddRadio.setBackgroundColor(bgColor);
        headerBinding.cardAddRadio.setCardBackgroundColor(cardColor);

        headerBinding.cardRecords.setCardBackgroundColor(cardColor);
        headerBinding.tvRecords.setTextColor(textMain);
        headerBinding.tvArrow.setTextColor(textSecondary);
        headerBinding.tvRecordsInfo.setTextColor(textSecondary);
        headerBinding.tvRecordsCount.setTextColor(textSecondary);
    }

    /**
     * PopupMenu takes its look from its context, so the menu gets a wrapper themed from the saved
     * dark-mode setting. If building or showing the menu throws, the stack trace is printed and no
     * menu appears.
     */
    private void showRecordMenu(final View anchor, final RadioModel selectedItem) {
        try {
            if (activity != null) {
                boolean isDarkMode = AppPrefs.isDarkMode(activity);
                ContextThemeWrapper themedContext = new ContextThemeWrapper(activity,
                        isDarkMode ? R.style.AppThemeDarkFull : R.style.AppThemeLightFull);
                PopupMenu popupMenu = new PopupMenu(themedContext, anchor);
                popupMenu.getMenuInflater().inflate(R.menu.menu_record_files, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if (id == R.id.action_delete) {
                        activity.showAlertDialog(R.string.title_confirm,
                                activity.getString(R.string.info_delete_file),
                                R.string.title_delete,
                                R.string.title_cancel,
                                () -> FragmentTabLibrary.this.deleteRecord(selectedItem));
                        return true;
                    }
                    if (id == R.id.action_share) {
                        activity.shareFile(selectedItem);
                        return true;
                    }
                    // Any other item is also reported as handled, so the click goes no further.
                    return true;
                });
                popupMenu.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteRecord(final RadioModel selectedItem) {
        if (activity != null) {
            activity.showLoading();
            // The playing path is read on the calling thread, before the background work starts,
            // so the comparison later uses the track that was playing when the delete began.
            RadioModel playingItem = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            String playingPath = playingItem != null ? playingItem.getPath() : null;
            AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
                String itemPath = selectedItem.getPath();
                // Paths are compared ignoring case. For example, a path ending "Mix.MP3" matches
                // the same path ending "mix.mp3".
                boolean deletedPlaying = playingPath != null && playingPath.equalsIgnoreCase(itemPath);
                try {
                    // A content URI is deleted through LocalFileUtils. A plain file path in
                    // mediaPath is deleted directly, and both can happen for one item.
                    if (!TextUtils.isEmpty(itemPath) && itemPath.startsWith("content://")) {
                        LocalFileUtils.deleteFile(activity, Uri.parse(itemPath));
                    }
                    String mediaPath = selectedItem.getMediaPath();
                    if (!TextUtils.isEmpty(mediaPath)) {
                        File file = new File(mediaPath);
                        if (file.exists() && file.isFile()) {
                            DebugLog.debug("RADIO_DEEP", "=====>delete file=" + mediaPath);
                            file.delete();
                        }
                    }
                    // If an exception occurs, this line is skipped, but the UI update below still
                    // runs. The list the adapter shows changes on the UI thread only.
                    activity.runOnUiThread(() -> listModels.remove(selectedItem));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after the list removal, so on the UI thread the item is already gone when
                // notifyDataChanged runs. This block runs even when the delete threw: it closes
                // the progress dialog, drops the path from the player's offline tracks and
                // refreshes the list.
                activity.runOnUiThread(() -> {
                    activity.dismissProgressDialog();
                    PlayerManager.getInstance().removeOfflineTrack(itemPath);

                    FragmentTabLibrary.this.notifyDataChanged();
                    if (deletedPlaying) {
                        // If the deleted file was the track playing, the music service is told to
                        // skip to the next one.
                        activity.startMusicService(".action.ACTION_NEXT");
                    }
                });
            });
        }
    }
}
