/*
 * Builds a new event channel through EventChannelFactory with fixed arguments on every get call.
 */
package app.camera2;

import app.di2.Factory;

import flows.EventChannelFactory;

public final class BufferFlowFactory implements Factory {
    @Override // app.di2.Factory
    public final Object get() {
        return EventChannelFactory.create(0, 0, null, 7);
    }
}
