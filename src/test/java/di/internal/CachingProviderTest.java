/*
 * Checks that CachingProvider.of calls its delegate once and then returns the cached value, and
 * that wrapping an existing CachingProvider gives back the same instance.
 */
package di.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class CachingProviderTest {

    @Test
    public void callsTheDelegateOnceAndWrapsOnlyOnce() {
        AtomicInteger calls = new AtomicInteger();
        Provider provider = CachingProvider.of(() -> "value " + calls.incrementAndGet());
        assertEquals("value 1", provider.get());
        assertEquals("value 1", provider.get());
        assertEquals(1, calls.get());
        assertSame(provider, CachingProvider.of(provider));
    }
}
