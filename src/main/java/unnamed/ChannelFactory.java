package unnamed;

import android.app.NotificationChannel;

/**
 * Builds a notification channel (API 26 and later); the caller sets its other properties.
 */
public final class ChannelFactory {

    private ChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        // NotificationChannel exists only from API 26, so older devices must not call this.
        return new NotificationChannel(id, name, importance);
    }
}
