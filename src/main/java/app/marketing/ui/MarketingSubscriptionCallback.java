/*
 * Declares a single method through which an implementer receives a MarketingSubscriptionFragment.
 */
package app.marketing.ui;

import io.bratavo.voi.marketing.MarketingSubscriptionFragment;

public interface MarketingSubscriptionCallback {
    void injectMarketingSubscriptionFragment(final MarketingSubscriptionFragment marketingSubscriptionFragment);
}
