/*
 * Defers reporting a client session update error: run starts a coroutine that carries the stored
 * handler and PrimerError into the handler's onClientSessionUpdateError block. It returns at once,
 * without waiting for that block.
 */
package io.primer.android.components.implementation.completion;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLauncher;

import io.primer.android.domain.error.models.PrimerError;

import kotlinx.coroutines.c_2;
import kotlinx.coroutines.internal.p_2;

public final class ClientSessionUpdateErrorRunnable implements Runnable {
    public final DefaultCheckoutClientSessionActionsHandler handler;
    public final PrimerError error;

    public ClientSessionUpdateErrorRunnable(DefaultCheckoutClientSessionActionsHandler defaultCheckoutClientSessionActionsHandler, PrimerError primerError) {
        this.handler = defaultCheckoutClientSessionActionsHandler;
        this.error = primerError;
    }

    @Override
    public final void run() {
        CoroutineDispatchers coroutineRule = CoroutineDispatchers.INSTANCE;
        // Each call launches its own coroutine, so running this twice reports the same error
        // twice.
        CoroutineLauncher.launch(c_2.a(p_2.b), null, null, new DefaultCheckoutClientSessionActionsHandler$onClientSessionUpdateError$1$1(this.handler, this.error, null), 3);
    }
}
