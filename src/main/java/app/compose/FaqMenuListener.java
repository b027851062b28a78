package app.compose;

import io.bratavo.voi.help.faq.FaqMenuFragment;

/**
 * Receives the FaqMenuFragment passed with a showFaqMenu request.
 */
public interface FaqMenuListener
{
    void showFaqMenu(FaqMenuFragment faqMenuFragment);
}
