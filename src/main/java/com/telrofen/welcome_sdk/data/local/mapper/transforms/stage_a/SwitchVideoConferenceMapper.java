/*
 * Lets one ThrowingFunction class serve four call sites, chosen by the case number fixed at
 * construction. Cases 0 to 2 use the target as a Function1 and pass it with the input to a static
 * helper. The default case uses it as the VideoConferencePresenter that maps an incoming
 * CurrentRideSessionViewModel.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_a;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ContextMenuDefaults;
import com.telrofen.welcome_sdk.data.local.delayed.transforms.stage_g.FlowWrapper;
import com.telrofen.welcome_sdk.data.remote.beans.CurrentRideSessionViewModel;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferencePresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchVideoConferenceMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Object target;

    public SwitchVideoConferenceMapper(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedInvokeRepository.flowInvoke(obj, (Function1) this.target);
            case 1:
                return FlowWrapper.wrapSingle(obj, (Function1) this.target);
            case 2:
                return ContextMenuDefaults.applyMapper(obj, (Function1) this.target);
            // Taken for every caseId besides 0, 1 and 2. So a wrong number paired with a Function1
            // target fails on the cast.
            default:
                return VideoConferencePresenter.mapSession((VideoConferencePresenter) this.target, (CurrentRideSessionViewModel) obj);
        }
    }
}
