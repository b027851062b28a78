/*
 * A Factory whose get call wraps the shared default coroutine dispatcher, after a non-null check,
 * in a new DispatcherHolder each time.
 */
package dispatch;

import util.check.Preconditions2;

import app.di2.Factory;

import executors.DefaultDispatcher;

import runtime.CoroutineDispatchers;

public final class ConfigStoreProvider implements Factory {

    @Override
    public final Object get() {
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
        Preconditions2.checkNotNull(dispatcher);
        return new DispatcherHolder(dispatcher);
    }
}
