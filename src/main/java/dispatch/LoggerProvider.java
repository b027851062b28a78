/*
 * A Factory whose get call returns the shared default coroutine dispatcher directly, with no
 * wrapper, after a non-null check.
 */
package dispatch;

import util.check.Preconditions2;

import app.di2.Factory;

import executors.DefaultDispatcher;

import runtime.CoroutineDispatchers;

public final class LoggerProvider implements Factory {

    @Override
    public final Object get() {
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
        Preconditions2.checkNotNull(dispatcher);
        return dispatcher;
    }
}
