/*
 * Builds a new Session on each get call, first asking the ConfigFactory for a SessionConfig and
 * then the provider for the shared event flow.
 */
package app.camera2;

import kotlinx.coroutines.flow.MutableSharedFlow;

import app.di2.Factory;
import app.di2.Provider;

import session.SessionEvent;

public final class SessionFactory implements Factory {
    public final ConfigFactory configFactory;
    public final Provider<MutableSharedFlow<SessionEvent>> eventFlowProvider;

    /**
     * The provider comes in raw and is stored as a typed field, so it must supply a
     * MutableSharedFlow of SessionEvent or the assignment in get throws ClassCastException.
     */
    public SessionFactory(ConfigFactory configFactory, Provider provider) {
        this.configFactory = configFactory;
        this.eventFlowProvider = provider;
    }

    @Override // app.di2.Factory
    public final Object get() {
        SessionConfig config = (SessionConfig) this.configFactory.get();
        MutableSharedFlow<SessionEvent> flow = this.eventFlowProvider.get();
        return new Session(config, flow);
    }
}
