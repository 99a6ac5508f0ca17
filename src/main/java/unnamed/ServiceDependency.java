package unnamed;

/**
 * A dependency handed to ProvidedService.
 */
public interface ServiceDependency {
}
