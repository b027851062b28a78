/*
 * A Kotlin no-argument callback that stores a step handler, an event payload, government-id step
 * props and a capture-mode resolver. When invoked, it passes them to ContentLoader.launch and
 * returns Unit.
 */
package inject2;

import android.content.Context;

import actions.ActionHandler;

import app.connection.CaptureUi;
import app.connection.ContentLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.lambdas.VideoCaptureModeResolver;

public final class ActivityLaunchAction implements Function0 {
    public final StepHandler context;
    public final ActionHandler.EventPayload launchParams;
    public final CaptureUi.GovernmentIdStepProps launchData;
    public final VideoCaptureModeResolver tracker;

    // constructors:

    public ActivityLaunchAction(StepHandler context,
                           ActionHandler.EventPayload launchParams,
                           CaptureUi.GovernmentIdStepProps launchData,
                           VideoCaptureModeResolver tracker) {
        this.context = context;
        this.launchParams = launchParams;
        this.launchData = launchData;
        this.tracker = tracker;
    }

    // kotlin interface contract:

    @Override
    public final Object invoke() {
        Context context = this.context.context;
        ActionHandler.EventPayload launchParams = this.launchParams;
        CaptureUi.GovernmentIdStepProps launchData = this.launchData;
        VideoCaptureModeResolver tracker = this.tracker;

        // Both the Context and the fourth argument are read when invoke runs, not when the action
        // is built. The fourth argument comes from the resolver for these same step props, so
        // later changes to the handler or resolver are seen.
        ContentLoader.launch(context, launchParams, launchData, tracker.usesStreamOrUpload(launchData));

        return Unit.INSTANCE;
    }
}
