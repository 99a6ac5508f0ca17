package unnamed;

import android.content.Context;

/**
 * The service ServiceFactory builds: a context and its two dependencies.
 */
public final class ProvidedService {
    private final Context context;
    private final ServiceDependency firstDependency;
    private final ServiceDependency secondDependency;

    /**
     * The dependencies are kept apart only by position, because both have the same type.
     */
    public ProvidedService(Context context, ServiceDependency firstDependency, ServiceDependency secondDependency) {
        this.context = context;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }
}
