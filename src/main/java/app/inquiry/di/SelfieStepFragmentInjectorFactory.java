/*
 * Creates a SelfieStepFragmentInjector on the shared InquiryComponent for each SelfieStepFragment.
 * The fragment itself is only type-checked by the cast.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

public final class SelfieStepFragmentInjectorFactory implements dagger.android.a_2.a_3 {
    public final InquiryComponent component;

    public SelfieStepFragmentInjectorFactory(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
    }

    @Override // dagger.android.a_2.a_3
    public final dagger.android.a_2 a(BaseDaggerFragment baseDaggerFragment) {
        // The cast rejects any other fragment type.
        SelfieStepFragment selfieStepFragment = (SelfieStepFragment) baseDaggerFragment;
        // Every call constructs the full selfie dependency chain again, so repeated calls repeat
        // all of that construction.
        return new SelfieStepFragmentInjector(this.component);
    }
}
