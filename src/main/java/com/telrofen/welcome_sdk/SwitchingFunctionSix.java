/*
 * An RxJava Function that passes each item and a stored Function1, item first, to one of seven
 * static helpers selected by kind, and returns what that helper returns. The helpers are on
 * IncodeWelcome, UiEventsBus, VibrationHelper.CallbackDispatcher, the delayed onboarding
 * repository and manager, DocumentUploader and ContextMenuDefaults. One class thus serves mappings
 * from several layers.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import com.telrofen.welcome_sdk.commons.ui.events.UiEventsBus;
import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.data.local.delayed.DelayedOnboardingManager;
import com.telrofen.welcome_sdk.data.local.delayed.sources.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.document.DocumentUploader;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunctionSix implements Function {
    /**
     * 0 to 5 each have a case, in the order listed; 6 or any other value, negatives included,
     * reaches ContextMenuDefaults.mapEntry.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingFunctionSix(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.createC1(obj, this.callback);
            case 1:
                return UiEventsBus.applyTo(obj, this.callback);
            case 2:
                return VibrationHelper.CallbackDispatcher.invokeForLongD(obj, this.callback);
            case 3:
                return DelayedOnboardingRepository.applyFlow(obj, this.callback);
            case 4:
                return DelayedOnboardingManager.processOnboarding(obj, this.callback);
            case 5:
                return DocumentUploader.invokeAsync(obj, this.callback);
            default:
                return ContextMenuDefaults.mapEntry(obj, this.callback);
        }
    }
}
