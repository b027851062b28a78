/*
 * Starts a 3DS challenge when invoked. It marks the view model's challenge as started, records an
 * analytics event for presenting the third-party 3DS view, then launches the challenge coroutine.
 * That coroutine gets the activity, transaction and begin-auth response captured at construction.
 * It returns Unit, as a Kotlin no-argument function.
 */
package io.primer.android.threeds.presentation;

import android.app.Activity;

import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineLauncher;

import com.netcetera.threeds.sdk.api.transaction.Transaction;

import io.primer.android.analytics.data.models.AnalyticsAction;
import io.primer.android.analytics.data.models.ObjectType;
import io.primer.android.analytics.data.models.Place;
import io.primer.android.analytics.domain.models.UIAnalyticsParams;
import io.primer.android.threeds.data.models.auth.BeginAuthResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PerformChallengeAction implements Function0 {
    public final ThreeDsViewModel viewModel;
    public final Activity activity;
    public final Transaction transaction;
    public final BeginAuthResponse authResponse;

    public PerformChallengeAction(ThreeDsViewModel threeDsViewModel, Activity activity, Transaction transaction, BeginAuthResponse beginAuthResponse) {
        this.viewModel = threeDsViewModel;
        this.activity = activity;
        this.transaction = transaction;
        this.authResponse = beginAuthResponse;
    }

    @Override
    public final Object invoke() {
        final Activity activity = this.activity;
        final Transaction transaction = this.transaction;
        final BeginAuthResponse beginAuthResponse = this.authResponse;
        final ThreeDsViewModel viewModel = this.viewModel;

        // The flag is set first, so it is already true when the analytics event is sent and when
        // the challenge coroutine starts.
        viewModel.challengeStarted = true;
        viewModel.sendAnalyticsEvent(new UIAnalyticsParams(AnalyticsAction.PRESENT, ObjectType._3RD_PARTY_VIEW, Place._3DS_VIEW, null, null, 24));
        // The coroutine runs in the view model's scope, so it is cancelled when that view model is
        // cleared. invoke returns without waiting for the challenge.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ThreeDsViewModel$performChallenge$1$1(viewModel, activity, transaction, beginAuthResponse, null), 3);
        return Unit.INSTANCE;
    }
}
