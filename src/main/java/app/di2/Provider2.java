package app.di2;

import holders.PaymentConfigurationHolder;

/**
 * Marker subtype with no members of its own. get() is inherited from PaymentConfigurationHolder.
 */
public interface Provider2<T> extends PaymentConfigurationHolder<T> {
}
