/*
 * Implements ScrollableKt.Factory. On every create call it pulls a launcher, a cards presenter and
 * a Moshi instance from three untyped fields of a KotlinRequestBodyConverter, each cast to
 * Provider2.
 */
package inquiry.steps.actions;

import androidx.activity.result.ActivityResultLauncher;

import app.converter.KotlinRequestBodyConverter;
import app.di2.Provider2;
import com.squareup.moshi.Moshi;
import presenters.CardsPresenter;

import java.util.Map;

public final class ScreenFactoryProvider implements ScrollableKt.Factory {

  public final KotlinRequestBodyConverter dependencies;

  public ScreenFactoryProvider(KotlinRequestBodyConverter dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final ScrollableKt create(String text, String previewText, Map infoText,
      String wrapPageElement, String footer) {
    KotlinRequestBodyConverter dependencies = this.dependencies;
    // contentType yields the launcher, bodySerializer the presenter and format the Moshi instance.
    // Any of these fields that does not hold a Provider2 makes its cast throw.
    ActivityResultLauncher launcher = (ActivityResultLauncher) ((Provider2) dependencies.contentType).get();
    CardsPresenter cards = (CardsPresenter) ((Provider2) dependencies.bodySerializer).get();
    Moshi moshi = (Moshi) ((Provider2) dependencies.format).get();
    // ScrollableKt takes wrapPageElement before footer and the infoText map last, which differs
    // from the order of create's parameters.
    return new ScrollableKt(launcher, cards, moshi, text, previewText, wrapPageElement, footer, infoText);
  }
}
