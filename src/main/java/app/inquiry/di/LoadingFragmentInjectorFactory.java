/*
 * Creates the injector for a LoadingFragment and hands it the shared InquiryComponent. The
 * fragment argument is only type-checked and is not passed on.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.internal.loading.LoadingFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import loading.LoadingFragmentInjector;

public final class LoadingFragmentInjectorFactory implements dagger.android.a_2.a_3 {
    public final InquiryComponent component;

    public LoadingFragmentInjectorFactory(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
    }

    @Override // dagger.android.a_2.a_3
    public final dagger.android.a_2 a(BaseDaggerFragment baseDaggerFragment) {
        // The cast rejects any other fragment type.
        LoadingFragment loadingFragment = (LoadingFragment) baseDaggerFragment;
        // A new injector is created on each call, so no state carries over from one fragment to
        // the next.
        return new LoadingFragmentInjector(this.component);
    }
}
