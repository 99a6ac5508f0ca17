package unnamed;

/**
 * Supplies an instance on each get(), like javax.inject.Provider.
 */
public interface InstanceProvider {
    /**
     * Nothing here requires a fresh object on each call.
     */
    Object get();
}
