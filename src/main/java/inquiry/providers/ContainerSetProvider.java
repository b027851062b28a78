/*
 * Factory that builds a set of three view factories on each get call: back stack, disableable and
 * screen-with-transition containers. The set is null-checked before it is returned.
 */
package inquiry.providers;

import com.squareup.workflow1.ui.backstack.BackStackContainer;
import com.jalrador.sdk2.inquiry.internal.ui.DisableableContainer;
import com.jalrador.sdk2.inquiry.shared.ui.ScreenWithTransitionContainer;

import util.check.Preconditions2;
import app.di2.Factory;
import views.ViewFactory;

import java.util.Set;

public final class ContainerSetProvider implements Factory {

    /**
     * Holder gives one shared factory instance, created the first time Holder is accessed.
     */
    public static final class Holder {
        public static final ContainerSetProvider INSTANCE = new ContainerSetProvider();
    }

    @Override
    public final Object get() {
        com.jalrador.sdk2.inquiry.internal.network.h_2.Companion.getClass();
        Set containerSet = kotlin.collections.b_2.Y(new ViewFactory[]{BackStackContainer.Companion, DisableableContainer.Companion,
                ScreenWithTransitionContainer.Companion});
        Preconditions2.checkNotNull(containerSet);
        return containerSet;
    }
}
