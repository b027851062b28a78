/*
 * Orders ID options by display name using natural String ordering, so uppercase letters sort
 * before lowercase.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent.IdOption

internal class IdOptionNameComparator : Comparator<IdOption> {

    override fun compare(first: IdOption, second: IdOption): Int {
        return compareValues(first.name, second.name)
    }
}
