/*
 * Checks two providers the DI graph relies on. ScopedProvider.wrap calls its source once and hands
 * back that same value on every later get, null included, and wrapping a provider that is already
 * scoped returns it unchanged. DelegateFactory throws IllegalStateException when get runs before
 * setDelegate, answers from its delegate once one is set, and throws the same exception on a
 * second setDelegate.
 */
package app.di2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The provider rules the hand-written DI graph rests on: one instance per scope, late-bound delegates. */
class ScopedProviderTest {

    @Test
    fun scopedProviderCreatesOnceAndCachesNull() {
        var calls = 0
        val scoped = ScopedProvider.wrap(Provider2 { calls++; Any() })
        assertSame(scoped.get(), scoped.get())
        assertSame(scoped, ScopedProvider.wrap(scoped))
        assertEquals(1, calls)

        var nullCalls = 0
        val nullable = ScopedProvider.wrap(Provider2<Any?> { nullCalls++; null })
        nullable.get(); nullable.get()
        assertEquals(1, nullCalls)
    }

    @Test
    fun delegateFactoryRefusesUseBeforeAndRebindingAfterItsDelegate() {
        val late = DelegateFactory<String>()
        assertTrue(runCatching { late.get() }.exceptionOrNull() is IllegalStateException)

        DelegateFactory.setDelegate(late, InstanceFactory.of("bound") as Provider2<String>)
        assertEquals("bound", late.get())
        assertTrue(runCatching { DelegateFactory.setDelegate(late, Provider2 { "other" }) }.exceptionOrNull() is IllegalStateException)
    }
}
