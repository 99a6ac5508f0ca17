package unnamed;

/**
 * A provider that builds its instance from other providers, like Dagger's Factory.
 */
public interface ProviderFactory extends InstanceProvider {
}
