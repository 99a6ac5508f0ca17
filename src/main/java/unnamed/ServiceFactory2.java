package unnamed;

import android.content.Context;

/**
 * The service ServiceFactory builds: a context and its two dependencies.
 */
public final class ServiceFactory2 {
    private final Context context;
    private final ServiceDependency firstDependency;
    private final ServiceDependency secondDependency;

    public ServiceFactory2(Context context, ServiceDependency firstDependency, ServiceDependency secondDependency) {
        this.context = context;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }
}
