/*
 * Packs many parameterless providers into one Function0 class selected by variant. Most cases
 * return a constant, Unit or a library accessor's result. Case 16 differs: it rebuilds the shared
 * SDK dependency container by merging one of two source containers into it, then returns that
 * container. If this cannot produce a non-empty container, it throws
 * SdkContainerUninitializedException.
 */
package app.lambdas;

import androidx.compose.material3.h1_2;

import app.collections.MapUtils;
import app.scoring.ScoreCategory;
import app.serialization.BaseCodec;
import app.serialization.SerializableEntry;
import app.serialization.WrappingCodec;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.stripe.android.core.networking.AnalyticsRequestV2;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.link.ui.ComposableSingletons$PrimaryButtonKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationBodyKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodConfirmUIKt;
import com.stripe.android.ui.core.elements.DefaultCardNumberController;
import com.stripe.android.ui.core.elements.ScanCardButtonUIKt;

import io.primer.android.core.di.DISdkContext;
import io.primer.android.core.di.DependencyContainer;
import io.primer.android.core.di.SdkContainer;
import io.primer.android.core.di.SdkContainerKt;
import io.primer.android.core.di.exception.SdkContainerUninitializedException;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceProviderLambda implements Function0 {
    /**
     * Values 0 to 28 select a case; any other value, negatives included, runs the default branch.
     */
    public final int variant;

    public ServiceProviderLambda(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Cases 0, 8, 9 and 15 return Unit without doing anything else.
                return Unit.a;
            case 1:
                return BrazeInAppMessageManager.c();
            case 2:
                // Pairs the destination's fully qualified name with its singleton object and no
                // annotations.
                return new SerializableEntry("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.ImprovingScoreAbandonedVehicle", ScoreCategory.ImprovingScoreAbandonedVehicle.INSTANCE, new Annotation[0]);
            case 3:
                return Braze.n1();
            case 4:
                return Braze.s();
            case 5:
                return Braze.T();
            case 6:
                return Braze.m();
            case 7:
                return BrazeUser.T();
            case 8:
                return Unit.a;
            case 9:
                return Unit.a;
            case 10:
                return com.braze.communication.dust.h_2.c();
            case 11:
                return com.braze.dispatch.c_2.a();
            case 12:
                return com.braze.events.a_2.m();
            case 13:
                return com.braze.managers.r.m();
            case 14:
                return InAppMessageControl.o();
            case 15:
                return Unit.a;
            case 16:
                {
                    SdkContainer container;
                    // Which source feeds SdkContainerKt.a depends on the boolean DISdkContext.c.a,
                    // and both calls share DISdkContext.f.
                    if (DISdkContext.c.a) {
                        container = SdkContainerKt.a(DISdkContext.d, DISdkContext.f);
                    } else {
                        container = SdkContainerKt.a(DISdkContext.e, DISdkContext.f);
                    }
                    // A null result skips all merging and goes straight to the exception below.
                    if (container != null) {
                        DISdkContext.a.getClass();
                        ConcurrentHashMap<String, DependencyContainer> dependencies = ((SdkContainer) DISdkContext.b.getValue()).a;
                        AbstractMap map = new LinkedHashMap<>();
                        // Copies only those entries of the shared container whose key is absent
                        // from the picked container. For example, shared {A, B} and picked {B, C}
                        // keep just A, so for key B only the picked container contributes to the
                        // merge.
                        for (Map.Entry entry : dependencies.entrySet()) {
                            String key = (String) entry.getKey();
                            if (!container.a.containsKey(key)) {
                                map.put(entry.getKey(), entry.getValue());
                            }
                        }
                        LinkedHashMap map1 = MapUtils.toLinkedMap(map);
                        DISdkContext.a.getClass();
                        SdkContainer value = (SdkContainer) DISdkContext.b.getValue();
                        // The merged map replaces the shared container's map wholesale as a new
                        // ConcurrentHashMap, so anyone still holding the old map keeps seeing the
                        // old entries.
                        ConcurrentHashMap map2 = new ConcurrentHashMap<>(MapUtils.merge(map1, MapUtils.toLinkedMap(container.a)));
                        value.getClass();
                        value.a = map2;
                        // An empty merged map counts as uninitialised: value is cleared so the
                        // exception is thrown, even though the shared map has already been
                        // replaced.
                        if (map2.isEmpty()) {
                            value = null;
                        }
                        if (value != null) {
                            return value;
                        }
                    }
                    throw new SdkContainerUninitializedException();
                }
            case 17:
                float f = androidx.compose.material3.d_2.a;
                return h1_2.a;
            case 18:
                // Returns a boxed Float zero.
                return 0.0F;
            case 19:
                // Creates a new WrappingCodec around the single BaseCodec instance on every call.
                return new WrappingCodec<>(BaseCodec.INSTANCE);
            case 20:
                return AnalyticsRequestV2.c();
            case 21:
                return CustomerSheetViewModel.D();
            case 22:
                return ComposableSingletons$PrimaryButtonKt.a();
            case 23:
                return LinkButtonKt.q();
            case 24:
                return ComposableSingletons$VerificationBodyKt.a();
            case 25:
                return PaymentDetailsKt.j();
            case 26:
                return ConsumerSession.c();
            case 27:
                return SavedPaymentMethodConfirmUIKt.a();
            case 28:
                return DefaultCardNumberController.f();
            default:
                return ScanCardButtonUIKt.c();
        }
    }
}
