package io.bratavo.voi.vehicle;

/**
 * Injects a DiscountedVehiclesInfoFragment when it is attached; the fragment component implements it.
 */
public interface DiscountedVehiclesInfoFragmentInjector {
    void injectDiscountedVehiclesInfoFragment(DiscountedVehiclesInfoFragment fragment);
}
