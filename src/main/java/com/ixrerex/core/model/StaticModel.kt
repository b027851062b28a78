package com.ixrerex.core.model

/** Marks a model the SDK keeps as it was handed over, for the whole session. */
interface StaticModel
