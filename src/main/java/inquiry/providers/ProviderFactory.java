/*
 * One Factory class that serves several unrelated dependencies, with kind choosing how to cast
 * source and what to return. Kind 0 returns field a of an h_2 source, and kind 1 returns a
 * null-checked ContractLauncher taken from an ObjectHolder. Kind 2 delegates to a ContextProvider,
 * kind 3 returns a fixed flag, and any other kind returns a ServiceRequest's payload.
 */
package inquiry.providers;

import app.bridge.ServiceRequest;
import util.check.Preconditions2;
import app.di2.Factory;
import app.featureflags.UseImageReaderRecorderFlag;
import holders.ObjectHolder;
import launcher.ContractLauncher;
import app.utils.InternalUtils;

import com.jalrador.sdk2.inquiry.internal.InquiryFragment$a;

public final class ProviderFactory implements Factory {
    public final int kind;
    public final Object source;

    /**
     * The module argument is ignored and kind is fixed to 2.
     */
    public ProviderFactory(modules.ContextModule instance, factories2.ContextProvider provider) {
        this.kind = 2;
        this.source = provider;
    }

    /**
     * Kind and source must agree, or the cast in get throws ClassCastException.
     */
    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int i = kind;
        Object source = this.source;
        switch (i) {
            case 0:
                return ((com.jalrador.sdk2.inquiry.internal.network.h_2) source).a;
            case 1:
                ContractLauncher contractLauncher = (ContractLauncher) ((ObjectHolder) source).value;
                Preconditions2.checkNotNull(contractLauncher);
                return contractLauncher;
            case 2:
                return (modules.AppContext) ((factories2.ContextProvider) source).get();
            case 3:
                ((InternalUtils) source).getClass();
                return UseImageReaderRecorderFlag.INSTANCE;
            default:
                return (InquiryFragment$a) ((ServiceRequest) source).payload;
        }
    }
}
