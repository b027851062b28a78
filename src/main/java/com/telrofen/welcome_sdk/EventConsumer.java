/*
 * An RxJava Consumer that routes each emitted value, together with a stored Kotlin Function1
 * handler, to one of eleven static forwarding methods spread over SDK classes. The route is chosen
 * by a kind code fixed at construction, so a given instance always takes the same path. The same
 * handler object is passed along unchanged on every call.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.ui.antifraud.AntifraudPresenter;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ReferredToExecutivePresenter;
import com.telrofen.welcome_sdk.ui.captcha.CaptchaActivity;
import com.telrofen.welcome_sdk.ui.ekyb.EKYBPresenter;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationActivity;

import kotlin.jvm.functions.Function1;

public final class EventConsumer implements io.reactivex.functions.Consumer {
    public final int kind; public final Function1 handler;

    public EventConsumer(Function1 handler, int kind) { this.kind = kind; this.handler = handler; }

    @Override
    public final void accept(Object value) {
        // Codes 0 to 9 select the cases shown; 10 and any value outside that range, negative ones
        // included, fall to the government validation call.
        switch (kind) {
            case 0: IncodeWelcome.forwardToHandler(value, handler); break;
            case 1: IncodeWelcome.passToHandler(value, handler); break;
            case 2: IncodeWelcome.sendToHandler(value, handler); break;
            case 3: EventUtils.forwardEvent(value, handler); break;
            case 4: VideoUploadJobService.forwardUploadResult(value, handler); break;
            case 5: SessionHolder.forwardSessionResult(value, handler); break;
            case 6: AntifraudPresenter.forwardAntifraudResult(value, handler); break;
            case 7: ReferredToExecutivePresenter.forwardResult(value, handler); break;
            case 8: CaptchaActivity.forwardCaptchaResult(value, handler); break;
            case 9: EKYBPresenter.forwardResult(value, handler); break;
            default: GovernmentValidationActivity.forwardValidationResult(value, handler); break;
        }
    }
}
