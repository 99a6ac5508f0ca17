package unnamed;

/**
 * Holds only a static method and is abstract, so it cannot be instantiated directly.
 */
public abstract class NoOps {

    // Intentionally does nothing.
    public static void todo() {
    }
}
