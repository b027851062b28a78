/*
 * Declares one hook that injects dependencies into an ActivityScoreFragment instance.
 */
package app.fragments.injectors;

import io.bratavo.voi.activityscore.ui.ActivityScoreFragment;

public interface ActivityScoreFragmentInjector {
  void injectActivityScoreFragment(ActivityScoreFragment fragment);
}
