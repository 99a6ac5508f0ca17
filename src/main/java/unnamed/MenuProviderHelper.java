package unnamed;

import android.view.Menu;

import androidx.core.view.MenuProvider;

/**
 * Static menu hooks for a {@link MenuProvider}; both are no-ops.
 */
public abstract class MenuProviderHelper {
    /**
     * Both provider and menu are ignored, so null is accepted.
     */
    public static void onCreateMenu(final MenuProvider provider, final Menu menu) {
    }

    public static void onPrepareMenu(final MenuProvider provider, final Menu menu) {
    }
}
