/*
 * Stores one string and an index so a call can be built now and made later: invoke picks one of
 * six static methods in Braze, configuration, manager, file-utility and JavaScript-interface
 * classes and returns what it gives back.
 */
package app.callbacks7;

import com.braze.Braze;
import com.braze.managers.l0_2;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class FileLoggerThunk implements Function0 {
    public final String value;
    public final int index;

    public FileLoggerThunk(String str, int i) {
        this.index = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any index other than 0 to 4 runs UserJavascriptInterfaceBase.H.
        switch (this.index) {
            case 0:
                return Braze.E1(this.value);
            case 1:
                return Braze.o1(this.value);
            case 2:
                return com.braze.configuration.e_2.a(this.value);
            case 3:
                return l0_2.b(this.value);
            case 4:
                return BrazeFileUtils.a(this.value);
            default:
                return UserJavascriptInterfaceBase.H(this.value);
        }
    }
}
