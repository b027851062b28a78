/*
 * Acts as one Function0 that stands in for many different zero-argument suppliers, choosing which
 * one to run from the integer kind fixed at construction. Nothing is cached: every invoke runs the
 * chosen branch again, so branches that construct objects return a new instance each time. Kinds 0
 * to 28 each have their own branch, and any other value, including negatives, falls through to the
 * default branch. Kinds 3, 8 and 13 return the Unit singleton and have no other effect.
 */
package app.di;

import identityverification.VerificationProvider;

import app.analytics.providers.AnalyticsFactory;
import app.scoring.ScoreCategory;

import com.braze.Braze;
import com.braze.dispatch.f_2;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.h1_2;
import com.braze.managers.r;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.requests.w_2;
import com.braze.storage.PushDeliveryDataStoreProvider$Companion;
import com.braze.storage.a2_2;
import com.braze.storage.h3_2;
import com.braze.storage.n3_2;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationBodyKt;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.uicore.address.NameType;

import config.ConfigLoader;

import io.primer.android.analytics.di.AnalyticsContainer;
import io.primer.android.nolpay.di.NolPayContainer;
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import serializers.SerializableEntry;

public final class LazyInitTask implements Function0 {
    /**
     * Read only inside invoke; it is final, so one instance always runs the same branch.
     */
    public final int kind;

    public LazyInitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NolPayContainer.i();
            case 1:
                // Pairs a serial name string with the singleton object and an empty annotation
                // array; a new entry is built on each call.
                return new SerializableEntry<>("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.MyFastTrackAreas", ScoreCategory.MyFastTrackAreas.INSTANCE, new Annotation[0]);
            case 2:
                return DefaultInAppMessageWebViewClientListener.h();
            case 3:
                return Unit.a;
            case 4:
                return InAppMessageImmersiveBaseView.f();
            case 5:
                return Braze.D1();
            case 6:
                return Braze.z();
            case 7:
                return Braze.n();
            case 8:
                return Unit.a;
            case 9:
                return f_2.a();
            case 10:
                Annotation[] annotations = new Annotation[0];
                // Same shape as kind 1: a serial name, a singleton value and no annotations, built
                // afresh on every call.
                return new SerializableEntry<>("io.bratavo.voi.identityVerification.IdentityVerificationDestination.NorwegianBankId", VerificationProvider.NorwegianBankId.INSTANCE, annotations);
            case 11:
                // Reading the static companion and calling getClass throws NullPointerException at
                // this point if the companion field is null.
                PaymentMethodLoadingFragment.Companion.getClass();
                return ((PaymentMethodLoadingFragment.Companion) null).b();
            case 12:
                return com.braze.events.a_2.h();
            case 13:
                return Unit.a;
            case 14:
                return BrazeGeofenceManager.q();
            case 15:
                return h1_2.f();
            case 16:
                return r.g();
            case 17:
                return Card.j();
            case 18:
                // Returns a new ConfigLoader per invocation, unlike the branches that call static
                // accessors.
                return new ConfigLoader();
            case 19:
                return ComposableSingletons$VerificationBodyKt.b();
            case 20:
                return ConsumerSession.VerificationSession.a();
            case 21:
                return NameType.a();
            case 22:
                return ((BrazeNotificationStyleFactory.Companion) null).b();
            case 23:
                return BrazeNotificationUtils.a0();
            case 24:
                return w_2.l();
            case 25:
                AnalyticsContainer.Companion companion = AnalyticsContainer.Companion;
                // A new AnalyticsFactory is created on each call, so callers that need a single
                // instance must keep the first result.
                return new AnalyticsFactory();
            case 26:
                return PushDeliveryDataStoreProvider$Companion.a();
            case 27:
                return a2_2.a();
            case 28:
                return h3_2.a();
            // Reached for kind 29 and for every value not listed above.
            default:
                return n3_2.i();
        }
    }
}
