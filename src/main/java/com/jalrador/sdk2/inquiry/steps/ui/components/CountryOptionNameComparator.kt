/*
 * Orders country options by country name with compareValues, which for non-null strings is the
 * case-sensitive natural String ordering.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent.CountryOption

internal class CountryOptionNameComparator : Comparator<CountryOption> {

    override fun compare(first: CountryOption, second: CountryOption): Int {
        return compareValues(first.countryName, second.countryName)
    }
}
