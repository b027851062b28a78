/*
 * Holds eight two-argument functions chosen by kind. Kinds 0 and 1 update home screen state with a
 * content card or an onboarding notification. Kind 2 saves a LineHeightStyle as a list of three
 * parts. Kinds 3 to 5 forward a Composer and Integer to shared composable lambdas, and kinds 6 and
 * 7 forward to a CVC or phone number controller.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.h_2;
import androidx.compose.ui.text.style.LineHeightStyle;

import com.stripe.android.common.taptoadd.ui.ComposableSingletons$TapToAddDelayScreenKt;
import com.stripe.android.link.ui.ComposableSingletons$LinkTermsKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupKt;
import com.stripe.android.ui.core.elements.CvcController;
import com.stripe.android.uicore.elements.PhoneNumberController;

import app.contentcard.ContentCard;
import collections.ArrayUtils;
import io.bratavo.voi.home.HomeViewModel2;
import io.bratavo.voi.home.HomeViewModel3;
import io.bratavo.voi.onboarding.OnboardingNotification;

import kotlin.jvm.functions.Function2;

public final class SwitchFunction2 implements Function2 {
    /**
     * Values 0 to 6 each have their own case, and anything else goes to the phone number branch.
     */
    public final int kind;

    public SwitchFunction2(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                HomeViewModel2.HomeScreenState state = (HomeViewModel2.HomeScreenState) obj;
                ContentCard reefCard = (ContentCard) obj2;
                // The card fills its own slot. When it is non-null, the slot filled from
                // state.fallbackCard is cleared, so at most one of the two stays set. With a null
                // card, fallbackCard is kept.
                return HomeViewModel2.HomeScreenState.copy$default(state, false, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, reefCard, null, null, false, false, false, false, null, null, false, false, reefCard != null ? null : state.fallbackCard, false, null, null, false, 2147221503, 15);
            case 1:
                OnboardingNotification notification = (OnboardingNotification) obj2;
                // Only the notification slot is applied, and the other fields come from the old
                // state.
                return HomeViewModel3.State.copy$default((HomeViewModel3.State) obj, null, false, notification, false, false, false, null, null, false, null, null, null, null, null, null, null, false, null, null, false, null, null, false, false, false, null, false, null, null, null, 1073741819);
            case 2:
                SaverScope scope = (SaverScope) obj;
                LineHeightStyle value = (LineHeightStyle) obj2;
                // The list has three entries, one for each part of the style. Each part is wrapped
                // and saved through the scope with its own saver, so the entries are not the raw
                // values.
                Object[] saved = new Object[3];
                saved[0] = h_2.a(new LineHeightStyle.a_2(value.a()), h_2.D, scope);
                saved[1] = h_2.a(new LineHeightStyle.d_2(value.b()), h_2.E, scope);
                saved[2] = h_2.a(new LineHeightStyle.c_2(value.c), h_2.F, scope);
                // The list is built in a fixed order, so the entries can only be told apart by
                // their position.
                return ArrayUtils.listOf(saved);
            case 3:
                return ComposableSingletons$TapToAddDelayScreenKt.a((Composer) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$LinkTermsKt.a((Composer) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$LinkInlineSignupKt.f((Composer) obj, (Integer) obj2);
            case 6:
                // Unboxing throws if the first argument is a null Boolean.
                boolean booleanValue = (Boolean) obj;
                return CvcController.d((String) obj2, booleanValue);
            default:
                // Unlike case 6, the string comes first here and the Boolean is passed through
                // still boxed.
                return PhoneNumberController.a((String) obj, (Boolean) obj2);
        }
    }
}
