/*
 * Defines four view states: idle, loading, success and failure. Each is a single shared instance
 * behind a private constructor, so a state can be compared by identity. The base constructor is
 * private, so subclasses reach it through the public constructor that takes a
 * DefaultConstructorMarker.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewState extends BaseState {

    public static final class FailureState extends ViewState {
        public static final FailureState INSTANCE = new FailureState();

        private FailureState() {
            super(null);
        }
    }

    public static final class IdleState extends ViewState {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(null);
        }
    }

    public static final class LoadingState extends ViewState {
        public static final LoadingState INSTANCE = new LoadingState();

        private LoadingState() {
            super(null);
        }
    }

    public static final class SuccessState extends ViewState {
        public static final SuccessState INSTANCE = new SuccessState();

        private SuccessState() {
            super(null);
        }
    }

    private ViewState() {
        super(null);
    }

    /**
     * The marker is ignored; the nested states pass null here to reach the private constructor.
     */
    public ViewState(DefaultConstructorMarker marker) {
        this();
    }
}
