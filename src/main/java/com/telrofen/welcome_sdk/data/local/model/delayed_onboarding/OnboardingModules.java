/*
 * Keeps one fixed, ordered list of six onboarding modules and hands that same list to every caller
 * through a static getter; a static counter alongside it is recomputed on each call.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding;

import app.collections.ArrayUtils;

import com.telrofen.welcome_sdk.modules.Modules;

import java.util.List;

public final class OnboardingModules {
    private static int moduleCursor = 1;
    private static int moduleIndex;
    private static int listSeed = 1;

    /**
     * The order runs from ID through COMBINED_CONSENT, and each caller gets this one list
     * instance.
     */
    private static final List<Modules> modules = ArrayUtils.listOf(new Modules[]{
            Modules.ID,
            Modules.PROCESS_ID,
            Modules.DOCUMENT_CAPTURE,
            Modules.SELFIE,
            Modules.FACE_MATCH,
            Modules.COMBINED_CONSENT
    });

    private static int modulesSeed = (listSeed + 55) % 128;

    public static final List<Modules> getModules() {
        // moduleIndex is never assigned, so the even branch is never taken
        int cursor0 = moduleIndex + 51;
        moduleCursor = cursor0 % 128;

        if (cursor0 % 2 == 0) {
            throw null;
        }

        return modules;
    }
}
