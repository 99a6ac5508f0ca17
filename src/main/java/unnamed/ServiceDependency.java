package unnamed;

/**
 * A dependency handed to ServiceFactory2.
 */
public interface ServiceDependency {
}
