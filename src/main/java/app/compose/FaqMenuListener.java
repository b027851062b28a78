package app.compose;

import io.bratavo.voi.help.faq.FaqMenuFragment;

/**
 * The FAQ menu fragment's component: injects FaqMenuFragment.
 */
public interface FaqMenuListener
{
    void injectFaqMenuFragment(FaqMenuFragment faqMenuFragment);
}
