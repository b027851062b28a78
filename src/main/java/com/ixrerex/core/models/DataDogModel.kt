/*
 * Holds mutable client and app identifiers as a static model, both empty by default.
 */
package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel

class DataDogModel(
    var clientId: String = "",
    var appId: String = ""
) : StaticModel
