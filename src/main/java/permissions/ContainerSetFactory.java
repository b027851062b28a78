/*
 * Factory whose get builds a set from two view factory companions, the modal container's and the
 * back stack container's. It passes the set to Preconditions2.check and returns it. A shared
 * instance is reached through Holder.
 */
package permissions;

import app.di2.Factory;
import util.check.Preconditions2;
import views.ViewFactory;

import com.squareup.workflow1.ui.backstack.BackStackContainer;
import com.jalrador.sdk2.inquiry.modal.CustomModalViewContainer;

import java.util.Set;

public final class ContainerSetFactory implements Factory {
    @Override
    public Object get() {
        // Reading the Companion field makes the JVM initialize PermissionConstants before the set
        // is built.
        PermissionConstants.Companion.getClass();
        ViewFactory[] types = new ViewFactory[]{
                CustomModalViewContainer.Companion,
                BackStackContainer.Companion
        };
        Set result = kotlin.collections.b_2.Y(types);
        Preconditions2.check(result);
        return result;
    }

    public static final class Holder {
        public static final ContainerSetFactory INSTANCE = new ContainerSetFactory();
    }
}
