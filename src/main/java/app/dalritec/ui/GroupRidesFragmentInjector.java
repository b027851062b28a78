/*
 * One-method contract for supplying dependencies to a GroupRidesFragment instance.
 */
package app.dalritec.ui;

import io.bratavo.voi.ride.group.GroupRidesFragment;

public interface GroupRidesFragmentInjector {
    void inject(GroupRidesFragment fragment);
}
