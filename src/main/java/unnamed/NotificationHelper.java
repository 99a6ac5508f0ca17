/*
 * Turns a playback state and a media session token into the notification the service shows. Title
 * and artist come from PlaybackControl's current metadata. Playing, buffering and connecting all
 * count as playing: they make the notification ongoing and show the pause button. Each button, and
 * a swipe-away, is a PendingIntent that starts XRadioAudioService with an action made of the
 * package name plus a fixed suffix.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.stream.service.XRadioAudioService;

/**
 * Builds the playback notification on channel "xradio_media_playback_channel": the playing
 * station and song, and previous, play/pause, next buttons that send the service's own actions.
 */
public class NotificationHelper {

    /**
     * The builder only names this channel and does not create it.
     */
    private static final String CHANNEL_ID = "xradio_media_playback_channel";

    private final Context context;
    /**
     * May be null; the metadata is then null, and the app name with the "connecting" text is
     * shown.
     */
    private final PlaybackControl playbackControl;

    public NotificationHelper(Context context, PlaybackControl playbackControl) {
        this.context = context;
        this.playbackControl = playbackControl;
    }

    /**
     * With no state and no token (the service entering the foreground before anything plays) it
     * gives a plain "connecting" notification.
     */
    public Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token) {
        MediaMetadataCompat metadata = playbackControl != null ? playbackControl.getMetadata() : null;
        // This counts buffering and connecting as playing, as togglePlayback does, so the button
        // shown here matches what a tap on it does.
        boolean playing = state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING
                || state.getState() == PlaybackStateCompat.STATE_CONNECTING);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .setContentIntent(openAppIntent())
                .setDeleteIntent(actionIntent(".action.ACTION_STOP"));
        // Metadata built by PlaybackControl always sets both keys: the model's name as title, and
        // the song or the app name as artist.
        if (metadata != null) {
            builder.setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    .setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        } else {
            builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.playback_connecting));
        }
        // With no state, the notification has no buttons and no MediaStyle.
        if (state == null) {
            return builder.build();
        }

        builder.addAction(android.R.drawable.ic_media_previous, context.getString(R.string.playback_previous),
                actionIntent(".action.ACTION_PREVIOUS"));
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, context.getString(R.string.playback_pause),
                    actionIntent(".action.ACTION_TOGGLE_PLAYBACK"));
        } else {
            builder.addAction(android.R.drawable.ic_media_play, context.getString(R.string.playback_play),
                    actionIntent(".action.ACTION_TOGGLE_PLAYBACK"));
        }
        builder.addAction(android.R.drawable.ic_media_next, context.getString(R.string.playback_next),
                actionIntent(".action.ACTION_NEXT"));

        // Compact view indices 0, 1 and 2 are the three actions in the order they were added
        // (previous, play/pause, next). Adding or reordering an action above changes which buttons
        // the compact view shows.
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2);
        // Without a token the style is still applied, just not linked to a session.
        if (token != null) {
            style.setMediaSession(token);
        }
        builder.setStyle(style);
        return builder.build();
    }

    /**
     * The suffix is appended to the package name, so ".action.ACTION_NEXT" becomes the package
     * name followed by ".action.ACTION_NEXT". The request code is the suffix's hash code.
     */
    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(context, XRadioAudioService.class)
                .setAction(context.getPackageName() + action);
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent openAppIntent() {
        // The result is null when the package has no launcher activity. The notification then gets
        // a null content intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
