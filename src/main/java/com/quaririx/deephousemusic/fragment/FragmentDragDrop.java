/*
 * Draws the player panel and turns its buttons into service actions: each button sends an action
 * string through MainActivity.startMusicService, and the service's answers come back as broadcasts
 * that onPlayerAction folds into the loading, playing, sleep and cover-art fields before
 * redrawing. The receiver is registered in onStart and removed in onStop. refreshItems rebuilds
 * every text from PlayerManager's current model and those fields, and reloads the image only when
 * the style or image address changed. The sleep dialog stores its minutes in AppPrefs.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.PreferenceClass;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.imageloader.GlideImageLoader;
import com.quaririx.deephousemusic.ypylibs.music.model.YPYMusicModel;
import com.quaririx.deephousemusic.ypylibs.utils.NowPlayingScreen;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import unnamed.AppPrefs;
import unnamed.PlaybackControl;
import unnamed.PlayerManager;

/**
 * The player panel of the main screen, shown while PlayerManager has a queue: the current station
 * or track, its song, its image (the song's cover art once found), a loading state, play/pause,
 * previous, next, stop and the sleep timer. It follows the playback service's broadcasts while the
 * main screen is shown; the Now Playing style the user picked is the shape of the image.
 */
public class FragmentDragDrop extends Fragment {
    /**
     * The seek bar counts in steps of this many minutes: progress 3 means 30 minutes, and a stored
     * 45 minutes opens at progress 4 since the integer division drops the rest.
     */
    private static final int SLEEP_STEP_MINUTES = 10;

    private View root;
    private ImageView imgSong;
    private TextView tvRadioName;
    private TextView tvSong;
    private TextView btnPlay;
    private TextView btnSleep;

    /**
     * Set by ACTION_LOADING and cleared by ACTION_DIMINISH_LOADING or ACTION_STOP; while set the
     * song line shows the connecting text.
     */
    private boolean loading;
    private boolean playing;
    /**
     * Milliseconds left on the sleep timer as last broadcast; 0 or less shows the plain sleep
     * label.
     */
    private long sleepLeftMs;
    /**
     * Cover art address from the service; when not empty it takes the place of the model's own
     * image.
     */
    private String coverArt;
    /**
     * The style name joined with the image address last handed to Glide, so a redraw with the same
     * pair does not load the image again.
     */
    private String shownImage;

    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service puts the state in the KEY_ACTION extra and any value in the "value"
            // extra.
            onPlayerAction(intent.getStringExtra("KEY_ACTION"), intent);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_drag_drop, container, false);
        imgSong = root.findViewById(R.id.img_song);
        tvRadioName = root.findViewById(R.id.tv_radio_name);
        tvSong = root.findViewById(R.id.tv_song);
        btnPlay = root.findViewById(R.id.btn_play);
        btnSleep = root.findViewById(R.id.btn_sleep);
        btnPlay.setOnClickListener(v -> sendAction(".action.ACTION_TOGGLE_PLAYBACK"));
        root.findViewById(R.id.btn_previous).setOnClickListener(v -> sendAction(".action.ACTION_PREVIOUS"));
        root.findViewById(R.id.btn_next).setOnClickListener(v -> sendAction(".action.ACTION_NEXT"));
        root.findViewById(R.id.btn_stop).setOnClickListener(v -> sendAction(".action.ACTION_STOP"));
        btnSleep.setOnClickListener(v -> showSleepTimeDialog());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Broadcasts sent while the panel was stopped were not received, so the playing flag is
        // read directly before the first redraw.
        playing = PlayerManager.getInstance().isPlaying();
        // Not exported, so only this app's broadcasts with the package-prefixed action arrive.
        ContextCompat.registerReceiver(requireContext(), playerReceiver,
                new IntentFilter(requireContext().getPackageName() + ".action.ACTION_BROADCAST_PLAYER"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshItems();
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; the panel follows the service only between
        // onStart and onStop.
        requireContext().unregisterReceiver(playerReceiver);
        super.onStop();
    }

    /**
     * The host must be MainActivity or the cast fails; the action is a suffix, like the one in the
     * filter in onStart.
     */
    private void sendAction(String action) {
        ((MainActivity) requireActivity()).startMusicService(action);
    }

    /** A state the playback service reports (its KEY_ACTION), with its value. */
    private void onPlayerAction(String action, Intent intent) {
        switch (action) {
            case ".action.ACTION_LOADING":
                // Loading also counts as playing, so the button offers pause while the stream
                // connects.
                loading = true;
                playing = true;
                break;
            case ".action.ACTION_DIMINISH_LOADING":
                loading = false;
                break;
            case ".action.ACTION_PLAY":
                playing = true;
                break;
            case ".action.ACTION_PAUSE":
                playing = false;
                break;
            case ".action.ACTION_STOP":
                loading = false;
                playing = false;
                // A stop also ends the sleep countdown shown on the panel.
                sleepLeftMs = 0;
                break;
            case ".action.ACTION_UPDATE_COVER_ART":
                coverArt = intent.getStringExtra("value");
                break;
            case ".action.ACTION_UPDATE_SLEEP_MODE":
                sleepLeftMs = intent.getLongExtra("value", 0);
                break;
        }
        // Runs for every action, including ones not listed above.
        refreshItems();
    }

    /** Redraws the panel from PlayerManager and the last states, in the chosen Now Playing style. */
    public void refreshItems() {
        // Before onCreateView or once detached there are no views or context to draw into.
        if (root == null || getContext() == null) {
            return;
        }
        YPYMusicModel model = PlayerManager.getInstance().getCurrentModel();
        // Hidden when PlayerManager has no queue or no current model; without a model nothing else
        // is drawn.
        root.setVisibility(PlayerManager.getInstance().hasPlaylist() && model != null ? View.VISIBLE : View.GONE);
        if (model == null) {
            return;
        }
        tvRadioName.setText(model.getName());
        String song = PlaybackControl.songOf(PlayerManager.getInstance().getCurrentTrack());
        if (loading) {
            tvSong.setText(R.string.playback_connecting);
        } else {
            // Without a song title a station shows its tags; any other kind of model gets an empty
            // line.
            tvSong.setText(!TextUtils.isEmpty(song) ? song : model instanceof RadioModel ? ((RadioModel) model).getTags() : null);
        }
        btnPlay.setText(playing ? R.string.playback_pause : R.string.playback_play);
        // formatElapsedTime takes seconds: 90000 ms becomes 90 s, shown as 01:30.
        btnSleep.setText(sleepLeftMs > 0 ? getString(R.string.format_sleep_time_left,
                DateUtils.formatElapsedTime(sleepLeftMs / 1000)) : getString(R.string.playback_sleep));

        NowPlayingScreen style = new PreferenceClass(getContext()).getPlayingScreen();
        String image = !TextUtils.isEmpty(coverArt) ? coverArt : model.getImage();
        // Switching from CARD to BLUR with the same address changes the key and reloads, while a
        // repeated cover broadcast with the same art does not.
        if (!TextUtils.equals(shownImage, style + image)) {
            shownImage = style + image;
            GlideImageLoader.displayImage(getContext(), imgSong, image, styleTransform(style), R.drawable.ic_radio_default);
        }
    }

    /**
     * The image per Now Playing style: a disc, a square, a card with round corners, blurred with
     * two round corners (a shape too, so that a plain image shows the style).
     */
    private Transformation<Bitmap> styleTransform(NowPlayingScreen style) {
        int radius = getResources().getDimensionPixelOffset(R.dimen.corner_radius);
        switch (style) {
            case NORMAL:
                return new CropCircleTransformation();
            case CARD:
                return new RoundedCornersTransformation(radius, 0);
            case BLUR:
                // The blur runs first and the corners with twice the radius are then cut from the
                // blurred result.
                return new MultiTransformation<>(new BlurTransformation(),
                        new RoundedCornersTransformation(2 * radius, 0, RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT));
            // Other styles get no shape transformation.
            default:
                return null;
        }
    }

    /** Minutes in steps of SLEEP_STEP_MINUTES, 0 for off; the service counts them down when a station starts. */
    private void showSleepTimeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_sleep_time, null);
        TextView tvSleepTime = view.findViewById(R.id.tv_sleep_time);
        SeekBar sbSleepTime = view.findViewById(R.id.sb_sleep_time);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSleepTime.setText(progress == 0 ? getString(R.string.info_sleep_off)
                        : getString(R.string.format_sleep_minutes, progress * SLEEP_STEP_MINUTES));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbSleepTime.setOnSeekBarChangeListener(listener);
        // Turns the stored minutes back into steps before the dialog opens.
        sbSleepTime.setProgress(AppPrefs.getTimeSleep(requireContext()) / SLEEP_STEP_MINUTES);
        // setProgress reports nothing when the value equals the current one, as with a stored 0,
        // so the label is filled in by hand.
        listener.onProgressChanged(sbSleepTime, sbSleepTime.getProgress(), false);
        // Only OK stores the choice, as progress times the step; Cancel keeps the old value.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_sleep_time)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        AppPrefs.setTimeSleep(requireContext(), sbSleepTime.getProgress() * SLEEP_STEP_MINUTES))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
