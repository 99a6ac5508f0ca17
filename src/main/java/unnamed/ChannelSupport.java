package unnamed;

/**
 * Runs before the playback channel is created. Notification channels need nothing prepared on
 * the API levels this app supports, so there is nothing to do.
 */
public final class ChannelSupport {

    private ChannelSupport() {
    }

    public static void prepare() {
    }
}
