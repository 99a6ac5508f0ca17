/*
 * Static audio offload hooks whose empty bodies ignore both the listener and the flag.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class AudioOffloadHelper {
    public static void enableAudioOffload(ExoPlayer.AudioOffloadListener listener, boolean flag) {}

    public static void disableAudioOffload(ExoPlayer.AudioOffloadListener listener, boolean flag) {}
}
