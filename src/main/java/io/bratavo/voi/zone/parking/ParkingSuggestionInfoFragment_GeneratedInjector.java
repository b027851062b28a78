package io.bratavo.voi.zone.parking;

/** What the fragment component offers ParkingSuggestionInfoFragment's Hilt base (it casts to this on attach). */
public interface ParkingSuggestionInfoFragment_GeneratedInjector {
    void injectParkingSuggestionInfoFragment(ParkingSuggestionInfoFragment fragment);
}
