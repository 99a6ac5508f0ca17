package unnamed;

/**
 * Default value of {@link With#with()}: marks that no class was given.
 */
public final class DefaultWithClass {
    /**
     * Never instantiated; only the class object itself serves as the marker.
     */
    private DefaultWithClass() {
    }
}
