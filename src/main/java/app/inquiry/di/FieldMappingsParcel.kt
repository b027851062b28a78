/*
 * Lets the list of field mappings travel in a Bundle or saved state.
 */
package app.inquiry.di

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.FieldMapping
import kotlinx.parcelize.Parcelize

@Parcelize
class FieldMappingsParcel(val fieldMappings: List<FieldMapping>) : Parcelable
