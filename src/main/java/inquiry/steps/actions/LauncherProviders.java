/*
 * Bundles the three providers that ScreenFactory needs to build a Screen: the cards presenter, the
 * inquiry events and an activity-result launcher for launch requests. It only stores them;
 * ScreenFactory.create calls get() on each one for every screen.
 */
package inquiry.steps.actions;

import androidx.activity.result.ActivityResultLauncher;

import app.di2.Provider2;
import events.InquiryEvents;
import launch.LaunchRequest;
import presenters.CardsPresenter;

public final class LauncherProviders {

  public final Provider2<CardsPresenter> cardsProvider;

  public final Provider2<InquiryEvents> eventsProvider;

  public final Provider2<ActivityResultLauncher<LaunchRequest>> launcherProvider;

  public LauncherProviders(Provider2<CardsPresenter> cardsProvider, Provider2<InquiryEvents> eventsProvider,
      Provider2<ActivityResultLauncher<LaunchRequest>> launcherProvider) {
    this.cardsProvider = cardsProvider;
    this.eventsProvider = eventsProvider;
    this.launcherProvider = launcherProvider;
  }
}
