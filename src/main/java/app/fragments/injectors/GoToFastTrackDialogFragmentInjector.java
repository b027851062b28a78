/*
 * Declares one hook that injects dependencies into a GoToFastTrackDialogFragment instance.
 */
package app.fragments.injectors;

import io.bratavo.voi.activityscore.ui.GoToFastTrackDialogFragment;

public interface GoToFastTrackDialogFragmentInjector {
  void injectGoToFastTrackDialogFragment(GoToFastTrackDialogFragment fragment);
}
