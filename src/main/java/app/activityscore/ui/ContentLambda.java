/*
 * Stores two objects and a change value, and on invocation routes on $r8$classId to one of seven
 * calls: a content card item, a titled message, a country picker screen, three com.stripe
 * composables, or a rental card. Branches 0 and 2 and the default derive a change value from
 * $$changed. Branch 1 passes $$changed as an ordinary argument. Branches 3 to 5 hand the raw
 * Integer and $$changed to the callee and return its result.
 */
package app.activityscore.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.model.LinkBrand;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;

import app.compose.util.ComposeUtils;
import app.contentcard.ContentCard;
import app.rides.ui.ActiveRental;
import app.rides.ui.RentalCardKt;
import app.ui.tooltip.TitledMessageComponent;
import countrypicker.CountryPickerScreenKt;
import countrypicker.CountryPickerViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $content;
    public final /* synthetic */ Object $modifier;
    public final /* synthetic */ int $r8$classId;

    /**
     * General constructor with the order first object, change value, branch id, second object;
     * ButtonPreviewLambda takes its arguments in a different order.
     */
    public ContentLambda(Object obj, int i, int i2, Object obj2) {
        this.$r8$classId = i2;
        this.$modifier = obj;
        this.$$changed = i;
        this.$content = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int interleaveBits = ComposeUtils.interleaveBits(this.$$changed | 1);
                ActivityScoreScreenKt.contentCardItem((ContentCard) this.$modifier, (Function0) this.$content, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The value given to interleaveBits is the fixed 1 here because in this branch
                // $$changed is passed as titledMessage's int parameter.
                int interleaveBits2 = ComposeUtils.interleaveBits(1);
                TitledMessageComponent.titledMessage((String) this.$modifier, this.$$changed, (List) this.$content, composer2, interleaveBits2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits3 = ComposeUtils.interleaveBits(this.$$changed | 1);
                CountryPickerScreenKt.pickerScreen((CountryPickerViewModel) this.$modifier, (Function0) this.$content, composer3, interleaveBits3);
                return Unit.INSTANCE;
            case 3:
                // Branches 3 to 5 return whatever the callee returns and pass the Integer
                // argument's value straight through, with no interleaveBits step.
                return LinkContentKt.r((LinkAccount) this.$modifier, (Function1) this.$content, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return SignUpScreenKt.i((ColumnScope) this.$modifier, (LinkBrand) this.$content, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            // Here $modifier is the AddAnotherPaymentMethod receiver and $content is the Modifier,
            // the reverse of what the field names suggest.
            case 5:
                return PaymentSheetScreen.AddAnotherPaymentMethod.b((PaymentSheetScreen.AddAnotherPaymentMethod) this.$modifier, (Modifier) this.$content, this.$$changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int interleaveBits4 = ComposeUtils.interleaveBits(this.$$changed | 1);
                // Default branch, reached by any id outside 0 to 5.
                RentalCardKt.rentalCard((Modifier) this.$modifier, (ActiveRental) this.$content, composer4, interleaveBits4);
                return Unit.INSTANCE;
        }
    }

    /**
     * Typed constructor that fixes the branch to 1, storing the title string, its int argument and
     * the list.
     */
    public ContentLambda(String str, int i, int i2, List list) {
        this.$r8$classId = 1;
        this.$modifier = str;
        this.$$changed = i;
        this.$content = list;
    }
}
