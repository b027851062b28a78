/*
 * A Factory whose get call returns the IoDispatcher singleton itself after a non-null check, so
 * every call yields the same instance.
 */
package dispatch;

import util.check.Preconditions2;

import app.di2.Factory;

import executors.IoDispatcher;

import runtime.CoroutineDispatchers;

public final class ExecutorProvider implements Factory {

    @Override
    public final Object get() {
        CoroutineDispatchers dispatchers = CoroutineDispatchers.INSTANCE;
        IoDispatcher dispatcher = IoDispatcher.INSTANCE;
        Preconditions2.checkNotNull(dispatcher);
        return dispatcher;
    }
}
