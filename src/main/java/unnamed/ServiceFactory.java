/*
 * Builds a ProvidedService from a Context and two ServiceDependency values, either directly
 * through createService or through get, which pulls one value from each provider, casts it and
 * builds a fresh service on every call.
 */
package unnamed;

import android.content.Context;

/**
 * Provider-style factory. Every get() builds a new ProvidedService from the current values of the
 * three providers, and nothing is cached.
 */
public final class ServiceFactory implements ProviderFactory {
   private final InstanceProvider contextProvider;
   private final InstanceProvider firstDependencyProvider;
   private final InstanceProvider secondDependencyProvider;

   public ServiceFactory(InstanceProvider contextProvider, InstanceProvider firstDependencyProvider, InstanceProvider secondDependencyProvider) {
      this.contextProvider = contextProvider;
      this.firstDependencyProvider = firstDependencyProvider;
      this.secondDependencyProvider = secondDependencyProvider;
   }

   /**
    * Same as the constructor; the providers are stored without any checks.
    */
   public static ServiceFactory create(InstanceProvider contextProvider, InstanceProvider firstDependencyProvider, InstanceProvider secondDependencyProvider) {
      return new ServiceFactory(contextProvider, firstDependencyProvider, secondDependencyProvider);
   }

   public static ProvidedService createService(Context context, ServiceDependency firstDependency, ServiceDependency secondDependency) {
      return new ProvidedService(context, firstDependency, secondDependency);
   }

   @Override
   public ProvidedService get() {
      // Providers are read in the order context, first, second; a provider returning the wrong
      // type fails here with ClassCastException.
      return createService((Context)this.contextProvider.get(), (ServiceDependency)this.firstDependencyProvider.get(), (ServiceDependency)this.secondDependencyProvider.get());
   }
}
