/*
 * One-method contract for supplying dependencies to a GroupRidesTermsFragment instance.
 */
package app.dalritec.ui;

import io.bratavo.voi.ride.group.GroupRidesTermsFragment;

public interface GroupRidesTermsFragmentInjector {
    void inject(GroupRidesTermsFragment fragment);
}
