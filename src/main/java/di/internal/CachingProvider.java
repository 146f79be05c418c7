package di.internal;

import javax.inject.Provider;

/** Caches the result of another provider. */
public final class CachingProvider implements Provider {
  /**
   * A private sentinel, so a null from the delegate is cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider delegate;
  public volatile Object instance;

  /** Returns a provider that caches the value from the given delegate provider. */
  public static Provider of(Provider delegate) {
    // An already-caching provider is returned as is, so nothing is wrapped twice.
    if (delegate instanceof CachingProvider) {
      return delegate;
    }
    CachingProvider provider = new CachingProvider();
    provider.instance = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  /**
   * Returns the cached value, or uses the delegate provider to retrieve, cache and return a new
   * value.
   */
  @Override
  public final Object get() {
    // Double-checked locking. The fields are volatile, so the read outside the lock sees a fully
    // published value.
    Object o = instance;
    if (o == UNINITIALIZED) {
      synchronized (this) {
        o = instance;
        if (o == UNINITIALIZED) {
          o = delegate.get();
          // If delegate.get() reentered this provider and stored a value, the two results must
          // agree.
          Object currentInstance = instance;
          if (currentInstance != UNINITIALIZED && currentInstance != o) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentInstance
                    + " & "
                    + o
                    + ". This is likely due to a circular dependency.");
          }
          instance = o;
          // Drops the delegate once cached so it can be collected. It is never called again.
          delegate = null;
        }
      }
    }
    return o;
  }
}
