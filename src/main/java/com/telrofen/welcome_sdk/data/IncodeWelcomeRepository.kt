package com.telrofen.welcome_sdk.data

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.modules.IdScan

/**
 * The SDK's data layer. isDynamicStylingAvailable tells whether the integrator's text styles
 * (the theme configuration) are applied; it is off until the configuration turns it on.
 */
class IncodeWelcomeRepository {

    var isDynamicStylingAvailable: Boolean = false

    /** The document type captured in this session for each ID category (front then back). */
    private val idTypes = mutableMapOf<IdCategory, IdScan.IdType>()

    fun getIdType(idCategory: IdCategory): IdScan.IdType? = synchronized(idTypes) { idTypes[idCategory] }

    fun setIdType(idCategory: IdCategory, idType: IdScan.IdType) {
        synchronized(idTypes) { idTypes[idCategory] = idType }
    }
}
