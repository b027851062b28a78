/*
 * Keeps one string and an index; invoke forwards the string to one of seven static methods in
 * Braze user, manager, trigger, storage and action-parser classes and hands back that method's
 * result.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.managers.l0_2;
import com.braze.managers.r;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.n0_2;
import com.braze.storage.p2_2;
import com.braze.ui.actions.brazeactions.BrazeActionParser;

import kotlin.jvm.functions.Function0;

public final class UserLookupThunk implements Function0 {
    public final String value;
    /**
     * Chosen at construction and read each time invoke runs; 0 to 5 are explicit cases.
     */
    public final int index;

    public UserLookupThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 6 and any other unmatched value use BrazeActionParser.h.
        switch (this.index) {
            case 0:
                return BrazeUser.R(this.value);
            case 1:
                return l0_2.d(this.value);
            case 2:
                return r.b(this.value);
            case 3:
                return TriggerDataStoreProvider$Companion.b(this.value);
            case 4:
                return n0_2.a(this.value);
            case 5:
                return p2_2.a(this.value);
            default:
                return BrazeActionParser.h(this.value);
        }
    }
}
