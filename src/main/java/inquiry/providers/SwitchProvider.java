/*
 * Factory whose kind picks the result. Kind 0 returns field d of an h_2 source, kind 1 delegates
 * to a ModuleProvider, and any other kind calls getClass on an InternalUtils source and returns
 * the PersonaWorkflowsFlag singleton.
 */
package inquiry.providers;

import app.di2.Factory;
import app.featureflags.PersonaWorkflowsFlag;
import app.utils.InternalUtils;

public final class SwitchProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * The module argument is unused; kind is fixed to 1.
     */
    public SwitchProvider(modules.ContextModule instance, registry.ModuleProvider provider) {
        this.kind = 1;
        this.source = provider;
    }

    public SwitchProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = kind;
        Object source = this.source;
        switch (i) {
            case 0:
                return ((com.jalrador.sdk2.inquiry.internal.network.h_2) source).d;
            case 1:
                return (modules.ModuleContext) ((registry.ModuleProvider) source).get();
            default:
                ((InternalUtils) source).getClass();
                return PersonaWorkflowsFlag.INSTANCE;
        }
    }
}
