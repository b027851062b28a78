/*
 * RxJava Function that casts its stored target and the incoming value according to the index set
 * at construction, then returns whatever the chosen static mapper produces. Indexes 0 to 4 treat
 * the target as a Kotlin Function1 for the session, Maybe, repository, mapper and menu helpers.
 * The default treats the target as a VoiceConsent and the value as Something.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.data.local.delayed.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.data.local.delayed.access.maybe.MaybeMapper;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.mapper.DelayedOnboardingMapper;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent;

import kotlin.jvm.functions.Function1;

public final class MappingFunction implements io.reactivex.functions.Function {
    public final int index;
    public final Object target;

    public MappingFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return IncodeWelcome.SessionCreationHandler.runSingle(obj, (Function1) this.target);
            case 1:
                return MaybeMapper.applyMaybe(obj, (Function1) this.target);
            case 2:
                return DelayedOnboardingRepository.applyFunction(obj, (Function1) this.target);
            case 3:
                return DelayedOnboardingMapper.invokeResult(obj, (Function1) this.target);
            case 4:
                return ContextMenuDefaults.mapResult(obj, (Function1) this.target);
            default:
                // A target or value of the wrong type fails here with ClassCastException when
                // apply runs, not at construction.
                return VoiceConsent.mapStep((VoiceConsent) this.target, (Something) obj);
        }
    }
}
