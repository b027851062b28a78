/*
 * Builds the list of countries offered for one document type from two bundled raw JSON resources.
 * getCountries first keeps the supported-document entries that have the selected type and a valid
 * use case. It then walks every CountryCode enum constant, matches it by alpha-2 code to a kept
 * entry, and writes that entry's alpha-3 code, English name and native name onto the constant. It
 * returns only the matched constants, ordered by display name.
 */
package com.ixsafen.android.sdk.capture.internal.ui.countryselection;

import bq.StringUtils;

import com.google.gson.Gson;
import com.ixsafen.android.sdk.capture.DocumentType;
import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.utils.CountryCode;
import com.ixsafen.android.sdk.capture.utils.RawResourceReader;

import hp.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ip.ComparisonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Filters the full list of supported documents and countries down to the subset of those
 * that have a valid use-case for the selected document type.
 */
public final class GetCountriesForDocumentTypeUseCase {
    private final Gson gson;
    private final RawResourceReader resourceReader;

    public GetCountriesForDocumentTypeUseCase(RawResourceReader resourceReader, Gson gson) {
        Intrinsics.checkNotNullParameter(resourceReader, "resourceReader");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.resourceReader = resourceReader;
        this.gson = gson;
    }

    public final List<CountryCode> getCountries(DocumentType selectedDocumentType) {
        Intrinsics.checkNotNullParameter(selectedDocumentType, "selectedDocumentType");
        // Both raw resources are read and parsed again on every call; this class keeps no cache
        // between calls.
        String supportedDocumentsJson = this.resourceReader.read$ixsafen_capture_sdk_core_release(R.raw.ixsafen_supported_documents);
        Iterable<SupportedDocument> data = this.gson.fromJson(supportedDocumentsJson, SupportedDocumentResponse.class).getData();
        List<SupportedDocument> list = new ArrayList<>();
        for (SupportedDocument supportedDocument : data) {
            boolean matches = false;
            // An entry is kept only when both conditions hold. For example, an entry with the
            // right document type but getHasValidUseCase false is dropped.
            if (supportedDocument.getDocumentType() == selectedDocumentType && supportedDocument.getHasValidUseCase()) {
                matches = true;
            }
            if (matches) {
                list.add(supportedDocument);
            }
        }
        String nativeNamesJson = this.resourceReader.read$ixsafen_capture_sdk_core_release(R.raw.ixsafen_country_code_native_name_map);
        // The native-name map is keyed by alpha-3 code, which is how it is looked up further down.
        Map<String, String> map = this.gson.fromJson(nativeNamesJson, Map.class);
        List<CountryCode> supportedCodes = new ArrayList<>();
        for (CountryCode countryCode : CountryCode.values()) {
            SupportedDocument next;
            Iterator<SupportedDocument> iterator = list.iterator();
            // Linear search for the first kept entry whose alpha-2 code equals the constant's
            // name, compared through StringUtils.equalsIgnoreCase. next ends as null when no entry
            // matches. If several entries share a country, only the first one's data is used.
            while (true) {
                if (iterator.hasNext()) {
                    next = iterator.next();
                    if (StringUtils.equalsIgnoreCase(next.getCountryCodeAlpha2(), countryCode.name(), true)) {
                        break;
                    }
                } else {
                    next = null;
                    break;
                }
            }
            SupportedDocument match = next;
            CountryCode matchedCode = null;
            if (match != null) {
                // The setters are called on the enum constant itself, which is a single shared
                // instance. Whatever they store is seen by every user of that constant and is
                // overwritten by later calls.
                countryCode.setAlpha3$ixsafen_capture_sdk_core_release(match.getCountryCodeAlpha3());
                countryCode.setEnglishName$ixsafen_capture_sdk_core_release(match.getCountryEnglishName());
                Intrinsics.checkNotNullExpressionValue(map, "countryNativeNames");
                // When the map has no key for the alpha-3 code, map.get returns null and
                // String.valueOf turns it into the text "null", which becomes the native name.
                countryCode.setNativeName$ixsafen_capture_sdk_core_release(String.valueOf(map.get(match.getCountryCodeAlpha3())));
                matchedCode = countryCode;
            }
            if (matchedCode != null) {
                supportedCodes.add(matchedCode);
            }
        }
        // Countries without a kept entry never reach this list; the ones that do are ordered by
        // comparing their display names.
        return CollectionUtils.sortedWith(supportedCodes, new Comparator<CountryCode>() {
            @Override // java.util.Comparator
            public final int compare(CountryCode countryCode, CountryCode countryCode2) {
                return ComparisonUtils.compareValues(countryCode.getDisplayName$ixsafen_capture_sdk_core_release(), countryCode2.getDisplayName$ixsafen_capture_sdk_core_release());
            }
        });
    }
}
