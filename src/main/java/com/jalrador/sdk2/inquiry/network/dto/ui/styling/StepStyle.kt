package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import android.os.Parcelable

/** The style the server gives an inquiry step; each value is null when the server sets none. */
interface StepStyle : Parcelable {
    /** The name of the drawable drawn behind the step. */
    val backgroundImageName: String?
}
