package unnamed;

import com.quaririx.deephousemusic.model.AudiusApi;

/**
 * Body of the default onSuccess() of model.AudiusApi.InitCallback: initialize() reports only
 * onInitialized and onError, so onSuccess has nothing to add.
 */
public final class InitCallbackDefaults {
    private InitCallbackDefaults() {
    }

    /**
     * Does nothing, and the callback is never read.
     */
    public static void onSuccess(AudiusApi.InitCallback callback) {
    }
}
