package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the sealed ViewState family; the marker constructor is the only way in.
 */
public abstract class BaseState {
    /**
     * The marker argument is ignored. It only sets this constructor apart.
     */
    public BaseState(DefaultConstructorMarker marker) {
    }
}
