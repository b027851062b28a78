package fragment.compat;

import app.compose.util.ComposeUtils;

import util.check.Preconditions2;
import collection.FlagCollection;
import collection.FlagIterator;

import android.content.Context;

public final class FragmentContextFixCheck {
    public static boolean isContextFixDisabled(Context context) {
        FlagCollection iterable = ((FlagComponent) ComposeUtils.getServiceInstance(context, FlagComponent.class))
                .getFlags();

        // At most one binding is allowed; two or more fail this check.
        Preconditions2.checkArgument(iterable.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // Returns true when nothing is bound. Otherwise the single bound Boolean decides.
        return iterable.isEmpty() || (Boolean) ((FlagIterator) iterable.iterator()).next();
    }

    public interface FlagComponent {
        FlagCollection getFlags();
    }
}
