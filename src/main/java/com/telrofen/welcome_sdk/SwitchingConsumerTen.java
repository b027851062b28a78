/*
 * An RxJava Consumer that dispatches each item and a stored Function1, item first, to one of nine
 * handlers by kind. Kinds 0 to 3 go to IncodeWelcome, 4 to EventUtils.sendEvent, and 5 to
 * VideoUploadJobService. Kinds 6 and 7 go to the approve and government validation screens, and
 * the default goes to PhoneNumberPresenter.handlePhoneEvent. Both fields are final, so the branch
 * is fixed for the life of each instance.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationPresenter;
import com.telrofen.welcome_sdk.ui.phone_number.PhoneNumberPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerTen implements Consumer {
    /**
     * Every value from 0 to 7 has its own case; 8 and any out-of-range value, negatives included,
     * run PhoneNumberPresenter.handlePhoneEvent.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerTen(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.relayEvent(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.handleEvent(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.dispatchI1(obj, this.callback);
                break;
            case 3:
                IncodeWelcome.handleUpdate(obj, this.callback);
                break;
            case 4:
                EventUtils.sendEvent(obj, this.callback);
                break;
            case 5:
                VideoUploadJobService.handleUploadResult(obj, this.callback);
                break;
            case 6:
                ApproveActivity.handleApproveResult(obj, this.callback);
                break;
            case 7:
                GovernmentValidationPresenter.handleValidationResult(obj, this.callback);
                break;
            default:
                PhoneNumberPresenter.handlePhoneEvent(obj, this.callback);
                break;
        }
    }
}
