/*
 * Lets the field map, keyed by name, travel in a Bundle or saved state.
 */
package app.inquiry.di

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.InquiryField
import kotlinx.parcelize.Parcelize

@Parcelize
class InquiryFieldsParcel(val fields: Map<String, InquiryField>) : Parcelable
