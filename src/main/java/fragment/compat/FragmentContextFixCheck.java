/*
 * Reads the set of Boolean flags bound in the context's FlagComponent and rejects a set with more
 * than one entry. It returns true when nothing is bound and the single bound value otherwise.
 */
package fragment.compat;

import locator.ServiceLocator;

import util.check.Preconditions2;
import java.util.Set;

import android.content.Context;

public final class FragmentContextFixCheck {
    public static boolean isContextFixDisabled(Context context) {
        Set<Boolean> flags = ServiceLocator.getServiceInstance(context, FlagComponent.class)
                .getFlags();

        Preconditions2.checkArgument(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        return flags.isEmpty() || flags.iterator().next();
    }

    public interface FlagComponent {
        Set<Boolean> getFlags();
    }
}
