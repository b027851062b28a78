/*
 * Implements Screen.Factory. On each create call it pulls the cards presenter, events and launcher
 * from LauncherProviders, then passes them to a new Screen followed by the four strings in the
 * same order.
 */
package inquiry.steps.actions;

import androidx.activity.result.ActivityResultLauncher;

import events.InquiryEvents;
import launch.LaunchRequest;
import presenters.CardsPresenter;

public final class ScreenFactory implements Screen.Factory {

  public final LauncherProviders provider;

  public ScreenFactory(LauncherProviders provider) {
    this.provider = provider;
  }

  @Override
  public final Screen create(String text, String previewText, String infoText, String footer) {
    LauncherProviders provider = this.provider;
    CardsPresenter cards = provider.cardsProvider.get();
    InquiryEvents events = provider.eventsProvider.get();
    ActivityResultLauncher<LaunchRequest> launcher = provider.launcherProvider.get();
    return new Screen(cards, events, launcher, text, previewText, infoText, footer);
  }
}
