/*
 * Each constructor fixes selector and with it the runtime types of owner and extra: a repository
 * and a String for 0, or an IdMetadata and a Function32 for 1.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.Function32;
import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.data.remote.beans.IdMetadata;

/**
 * Forwards its input to one of two repository methods. The constructor used
 * decides which one.
 */
public final class LookupFunction implements ThrowingFunction {

    public final int selector;
    public final Object owner;
    public final String label;
    /**
     * Declared as Object so it can hold either a String (selector 0) or a Function32 (selector 1);
     * apply casts it back to match.
     */
    public final Object extra;

    /** Forwards to IncodeWelcomeRepository.verifyFace. */
    public LookupFunction(IncodeWelcomeRepository owner, String label, String extra) {
        this.selector = 0;
        this.owner = owner;
        this.label = label;
        this.extra = extra;
    }

    /** Forwards to IncodeWelcomeRepository.resolveIdMetadata. */
    public LookupFunction(String label, IdMetadata owner, Function32 extra) {
        this.selector = 1;
        this.label = label;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object input) {
        // With selector 0 the input must be an OnboardingResponse. With selector 1 the input is
        // cast to String, and label comes first in the argument list instead of owner.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.verifyFace(
                        (IncodeWelcomeRepository) owner, label, (String) extra, (OnboardingResponse) input);
            default:
                return IncodeWelcomeRepository.resolveIdMetadata(
                        label, (IdMetadata) owner, (Function32) extra, (String) input);
        }
    }
}
