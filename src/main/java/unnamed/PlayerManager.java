/*
 * Singleton that holds playback state for radio stations and offline tracks. It keeps the
 * playlist, the current index and model, the loop, ready and offline flags, and references to the
 * active players and audio effects, all set from outside. playNext and playPrevious go through
 * changeTrack, which reloads the station list from preferences when one is stored and then moves
 * by name-matched position. Offline removal keeps currentIndex aligned with the list. clearPlayer
 * drops the players and effects, while reset empties the playlist and drops the singleton.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.text.TextUtils;

import com.quaririx.deephousemusic.PreferenceClass;
import com.quaririx.deephousemusic.RadioApplication;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.music.model.YPYMusicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PlayerManager {
    /**
     * Created on first use by getInstance and set back to null by reset, so the next getInstance
     * call builds a fresh manager.
     */
    private static PlayerManager instance;

    /**
     * -1 means nothing is selected. After a selection it is a position in the full playlist.
     */
    private int currentIndex;
    private ArrayList playlist;
    private YPYMusicModel currentModel;
    private boolean loop;
    /**
     * Set only by setPlaylist and reset, so a list loaded later by changeTrack or selectModel
     * leaves it unchanged.
     */
    private boolean offlineMode;
    /**
     * Cleared by setPlaylist and reset, and set to true only through setReady.
     */
    private boolean ready;

    private MediaPlayer mediaPlayer;
    /**
     * When set, it takes priority over mediaPlayer in getAudioSessionId and getActivePlayer.
     */
    private StreamMetadata audioEngine;
    private StreamMetadata.Track currentTrack;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;

    private PlayerManager() {
        currentIndex = -1;
    }

    /**
     * Returns the station shift places from the current one, or with random set another station
     * drawn at random. Returns null on an empty list, on no RadioModel entries, or on any
     * exception.
     */
    private YPYMusicModel changeTrack(Context context, int shift, boolean random) {
        // Any exception thrown here, including one from PreferenceClass, is logged and ends in a
        // null return.
        try {
            PreferenceClass preferenceClass = new PreferenceClass(context);
            // A stored radio list takes priority and replaces the field on every move. The
            // existing playlist is used only when preferences hold none.
            if (preferenceClass.getRadioList() != null) {
                playlist = preferenceClass.getRadioList();
            } else {
                playlist = PlayerManager.getInstance().getPlaylist();
            }

            if (playlist == null || playlist.isEmpty()) {
                DebugLog.debug("YPYStreamManager", "changeAction: listTrackModels is null or empty");
                return null;
            }

            // Get RadioModel instances from playlist
            ArrayList<RadioModel> radioModels = new ArrayList<>();
            // Non-RadioModel entries are skipped, so until a station is chosen currentIndex counts
            // positions in radioModels, not in playlist.
            for (Object item : playlist) {
                if (item instanceof RadioModel) {
                    radioModels.add((RadioModel) item);
                } else {
                    DebugLog.debug("YPYStreamManager",
                            "changeAction: Found non-RadioModel item: " +
                                    (item != null ? item.getClass().getSimpleName() : "null"));
                }
            }

            if (radioModels.isEmpty()) {
                DebugLog.debug("YPYStreamManager", "changeAction: No valid RadioModel items found");
                return null;
            }

            // Get current position in the radio list
            currentIndex = findCurrentPosition(radioModels);
            // The current station is located by name. When it is not found the start index is 0,
            // so a next move lands on the second station.
            int length = radioModels.size();

            if (length > 0) {
                // Calculate new index based on shift, or draw one of the other stations at random
                if (random && length > 1) {
                    // Picks any station except the current one. With 5 stations and index 2,
                    // nextInt gives 0 to 3, so the result is 3, 4, 0 or 1. The modulo keeps the
                    // result in range.
                    currentIndex = (currentIndex + 1 + new Random().nextInt(length - 1)) % length;
                } else {
                    // With random set and only one station, this branch is taken instead and the
                    // shift then wraps back to the same station.
                    currentIndex += shift;
                }

                // Handle wrapping
                if (currentIndex >= length) {
                    // Moving past the end wraps to the first station: with 4 stations, index 3
                    // plus 1 gives 4, which becomes 0.
                    currentIndex = 0;
                } else if (currentIndex < 0) {
                    // Moving before the start wraps to the last station: index 0 minus 1 gives -1,
                    // which becomes length - 1.
                    currentIndex = length - 1;
                }

                // Ensure index is valid
                if (currentIndex >= 0 && currentIndex < radioModels.size()) {
                    YPYMusicModel selectedRadio = radioModels.get(currentIndex);
                    // This becomes the model that findCurrentPosition matches on the next move.
                    currentModel = selectedRadio;
                    // Kept as the position in the full playlist, as selectModel sets it.
                    currentIndex = playlist.indexOf(selectedRadio);
                    return selectedRadio;
                } else {
                    DebugLog.error("YPYStreamManager", "changeAction: Invalid currentIndex: " + currentIndex);
                    return null;
                }
            }
        } catch (Exception e) {
            DebugLog.error("YPYStreamManager", "Error in changeAction: " + e.getMessage());
        }
        return null;
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            // Created lazily on the first call.
            instance = new PlayerManager();
        }
        return instance;
    }

    public void setEqualizer(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    /**
     * Matches with equals() against the reloaded list. currentIndex becomes the position in the
     * full playlist, as after changeTrack. Every entry is cast to YPYMusicModel.
     */
    public boolean selectModel(final YPYMusicModel model) {
        // Always reads preferences through the application context, not through a caller's
        // context.
        PreferenceClass preferenceClass = new PreferenceClass(RadioApplication.getInstance().getApplicationContext());
        if (preferenceClass.getRadioList() != null) {
            playlist = preferenceClass.getRadioList();
        } else {
            playlist = PlayerManager.getInstance().getPlaylist();
        }

        if (playlist != null && playlist.size() > 0) {
            // A ClassCastException from a non-YPYMusicModel entry is not caught here and reaches
            // the caller.
            for (YPYMusicModel musicModel : (ArrayList<YPYMusicModel>) playlist) {
                if (musicModel.equals(model)) {
                    currentModel = musicModel;
                    // indexOf finds this same entry, because the loop stops at the first equal
                    // one.
                    currentIndex = playlist.indexOf(musicModel);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The previous list is cleared in place before the swap, so any holder of the old list sees it
     * emptied. The list already set is kept as it is.
     */
    public void setPlaylist(ArrayList playlist) {
        if (this.playlist != null && this.playlist != playlist) {
            this.playlist.clear();
        }
        // These are cleared before the new list is assigned, so a null or empty list leaves no
        // selection and the offline flag keeps its previous value.
        this.currentIndex = -1;
        this.currentModel = null;
        this.ready = false;

        this.playlist = playlist;
        if ((playlist != null ? playlist.size() : 0) > 0) {
            this.currentIndex = 0;
            // The first entry becomes the current one. A non-YPYMusicModel first entry throws
            // ClassCastException.
            this.currentModel = (YPYMusicModel) playlist.get(0);
            // The flag starts true and becomes false at the first online entry, where the scan
            // stops. For example, [offline, online, offline] gives false.
            this.offlineMode = true;
            Iterator it = playlist.iterator();
            while (it.hasNext()) {
                if (!((YPYMusicModel) it.next()).isOfflineModel()) {
                    this.offlineMode = false;
                    return;
                }
            }
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setCurrentTrack(StreamMetadata.Track currentTrack) {
        this.currentTrack = currentTrack;
    }

    public void setVirtualizer(Virtualizer virtualizer) {
        this.virtualizer = virtualizer;
    }

    public void setAudioEngine(StreamMetadata audioEngine) {
        this.audioEngine = audioEngine;
    }

    /**
     * Matches by RadioModel name. It returns 0 for a null or empty list, no current model, a
     * current model that is not a RadioModel, a null name, no match, or an exception, such as from
     * casting an entry that is not a RadioModel. A result of 0 therefore does not show that a
     * match was found.
     */
    public int findCurrentPosition(ArrayList radioModels) {
        try {
            if (radioModels == null || radioModels.isEmpty()) {
                DebugLog.debug("YPYStreamManager", "currentPosition: radioModels is null or empty");
                return 0;
            }

            // Get current model from PlayerManager
            YPYMusicModel currentModel = PlayerManager.getInstance().getCurrentModel();
            if (currentModel == null) {
                DebugLog.debug("YPYStreamManager", "currentPosition: currentModel is null");
                return 0;
            }

            if (!(currentModel instanceof RadioModel)) {
                DebugLog.debug("YPYStreamManager", "currentPosition: currentModel is not RadioModel");
                return 0;
            }

            // Get current radio name
            String currentRadioName = ((RadioModel) currentModel).getName();
            if (currentRadioName == null) {
                DebugLog.debug("YPYStreamManager", "currentPosition: current model name is null");
                return 0;
            }

            // Search for current radio in the list
            for (int i = 0; i < radioModels.size(); i++) {
                AbstractModel radioModel = (RadioModel) radioModels.get(i);
                // Compares names only, so when two stations share a name the first one wins.
                if (radioModel != null && currentRadioName.equals(radioModel.getName())) {
                    return i;
                }
            }

        } catch (Exception e) {
            DebugLog.error("YPYStreamManager", "Error in currentPosition: " + e.getMessage());
        }
        return 0;
    }

    /**
     * The audio engine is checked first. The result is 0 when neither player is set or when the
     * call throws.
     */
    public int getAudioSessionId() {
        try {
            if (audioEngine != null) {
                return audioEngine.getAudioSessionId();
            }
            if (mediaPlayer != null) {
                return mediaPlayer.getAudioSessionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public YPYMusicModel getCurrentModel() {
        return currentModel;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public ArrayList getPlaylist() {
        return playlist;
    }

    public Object getActivePlayer() {
        // Returns the audio engine when one is set, otherwise the media player, which may be null.
        return audioEngine != null ? audioEngine : mediaPlayer;
    }

    public int getPlaylistSize() {
        return playlist != null ? playlist.size() : 0;
    }

    public StreamMetadata.Track getCurrentTrack() {
        return currentTrack;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public boolean hasPlaylist() {
        return playlist != null && playlist.size() > 0;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isPlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return true;
            }
            // Reached when mediaPlayer is null or not playing, so either player can report
            // playback.
            return audioEngine != null && audioEngine.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isPlayerActive() {
        try {
            // The media player counts as active only when its session id is non-zero. Otherwise
            // the presence of the audio engine decides.
            if ((mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0) != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioEngine != null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Live radio streams cannot be sought; files and other finite tracks can.
     */
    public boolean isSeekable() {
        return currentModel != null
                && !(currentModel instanceof RadioModel && ((RadioModel) currentModel).isLive());
    }

    public YPYMusicModel playNext(Context context, boolean random) {
        try {
            // Moves one station forward, or to a random other station when random is set.
            YPYMusicModel model = changeTrack(context, 1, random);
            if (model == null) {
                DebugLog.debug("YPYStreamManager", "nextPlay: changeAction returned null");
            }
            return model;
        } catch (Exception e) {
            DebugLog.error("YPYStreamManager", "Error in nextPlay: " + e.getMessage());
            return null;
        }
    }

    public void reset() {
        // The list is cleared in place, so any other holder of it sees it emptied.
        ArrayList arrayList = this.playlist;
        if (arrayList != null) {
            arrayList.clear();
            this.playlist = null;
        }
        this.ready = false;
        this.offlineMode = false;
        this.currentIndex = -1;
        this.currentModel = null;
        // Existing references still point to this reset object, while getInstance will build a new
        // one. Player and effect fields are left untouched here, since clearPlayer handles them.
        instance = null;
    }

    public YPYMusicModel playPrevious(Context context) {
        try {
            // Moves one station back, with random selection never used.
            YPYMusicModel model = changeTrack(context, -1, false);
            if (model == null) {
                DebugLog.debug("YPYStreamManager", "prevPlay: changeAction returned null");
            }
            return model;
        } catch (Exception e) {
            DebugLog.error("YPYStreamManager", "Error in prevPlay: " + e.getMessage());
            return null;
        }
    }

    public void releaseEffects() {
        try {
            // Each effect is released and then set to null, so a repeat call does not release it
            // again. An exception ends the sequence and is printed.
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first offline entry whose path matches, ignoring case. currentIndex drops
     * by one when the removed entry is at or before it, floored at 0: 3 becomes 2 and 0 stays 0.
     */
    public void removeOfflineTrack(String path) {
        try {
            Iterator it;
            // Does nothing when the playlist is null or empty, or when path is null or empty.
            if (!(playlist == null || playlist.size() <= 0 || TextUtils.isEmpty(path))) {
                it = playlist.iterator();
                int position = 0;
                while (it.hasNext()) {
                    YPYMusicModel musicModel = (YPYMusicModel) it.next();
                    // A null path on an offline entry throws here. The catch prints it and the
                    // search ends.
                    if (musicModel.isOfflineModel() && musicModel.getPath().equalsIgnoreCase(path)) {
                        it.remove();
                        if (position <= this.currentIndex) {
                            this.currentIndex--;
                        }
                        if (this.currentIndex < 0) {
                            this.currentIndex = 0;
                            return;
                        }
                        return;
                    }
                    position++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as removeOfflineTrack, including the same currentIndex adjustment.
     */
    public void discardOfflineTrack(String path) {
        try {
            Iterator it;
            if (!(playlist == null || playlist.size() <= 0 || TextUtils.isEmpty(path))) {
                it = playlist.iterator();
                int position = 0;
                while (it.hasNext()) {
                    YPYMusicModel musicModel = (YPYMusicModel) it.next();
                    if (musicModel.isOfflineModel() && musicModel.getPath().equalsIgnoreCase(path)) {
                        it.remove();
                        if (position <= this.currentIndex) {
                            this.currentIndex--;
                        }
                        if (this.currentIndex < 0) {
                            this.currentIndex = 0;
                            return;
                        }
                        return;
                    }
                    position++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearPlayer() {
        // Effects are released first. The players are then dropped without being stopped or
        // released here, and the playlist and selection stay as they were.
        releaseEffects();
        mediaPlayer = null;
        audioEngine = null;
        currentTrack = null;
    }

    public void setBassBoost(BassBoost bassBoost) {
        this.bassBoost = bassBoost;
    }
}
