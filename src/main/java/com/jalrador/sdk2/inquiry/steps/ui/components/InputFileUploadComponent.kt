/*
 * Models a file upload input holding the chosen files, a prefill flag, hidden and disabled
 * conditions and a last-update time. A file flow holder is created from the initial list.
 * selectFiles returns a new instance that reuses that holder and pushes the new list into it.
 * Equality, hashing and toString cover the six constructor values. The parcel stores the file list
 * as a count followed by each file's own parcel data, and the creator reads it back in the same
 * order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import app.inquiry.components.Component
import app.inquiry.components.FileFlowHolder
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.SelectedFile
import json.SchemaIgnore

class InputFileUploadComponent(
  override val name: String,
  val selectedFiles: List<SelectedFile>,
  val hasPrefill: Boolean,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  override val lastValueUpdateTs: Long
) : Component, HasDisabledState, HiddenComponentSource {

  /**
   * Each instance gets a new empty list, which is excluded from equality and the parcel.
   */
  override val errors: ArrayList<String> = arrayListOf()

  @SchemaIgnore(ignore = true)
  var fileUploadController: FileFlowHolder = FileFlowHolder(selectedFiles)

  fun hasPrefill() = hasPrefill

  /**
   * The copy always has hasPrefill set to false, so the prefill flag is cleared once the user
   * picks files.
   */
  fun selectFiles(newFiles: ArrayList<SelectedFile>): InputFileUploadComponent {
    return InputFileUploadComponent(
      name,
      newFiles,
      false,
      hidden,
      disabled,
      System.currentTimeMillis(),
    ).also {
      // The copy shares the controller, which is updated with the new selection.
      it.fileUploadController = fileUploadController
      // Because the holder is the same object, the earlier instance's controller also shows
      // newFiles, although its own selectedFiles still holds the old list.
      it.fileUploadController.content.value = newFiles
    }
  }

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InputFileUploadComponent) return false

    if (name != other.name) return false
    if (selectedFiles != other.selectedFiles) return false
    if (hasPrefill != other.hasPrefill) return false
    if (hidden != other.hidden) return false
    if (disabled != other.disabled) return false
    if (lastValueUpdateTs != other.lastValueUpdateTs) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + selectedFiles.hashCode()
    result = 31 * result + hasPrefill.hashCode()
    result = 31 * result + (hidden?.hashCode() ?: 0)
    result = 31 * result + (disabled?.hashCode() ?: 0)
    result = 31 * result + lastValueUpdateTs.hashCode()
    return result
  }

  override fun toString(): String {
    return "InputFileUploadComponent(name=$name, selectedFiles=$selectedFiles, hasPrefill=$hasPrefill, hidden=$hidden, disabled=$disabled, lastValueUpdateTs=$lastValueUpdateTs)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    // The count lets the reader know how many entries follow. For example, two files are written
    // as 2 followed by two file records, and the creator's loop then runs twice.
    dest.writeInt(selectedFiles.size)
    selectedFiles.forEach {
      // Files are written without a per-item null or type marker, so the reader must use
      // SelectedFile.CREATOR directly and cannot handle other subclasses.
      it.writeToParcel(dest, flags)
    }
    // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
    dest.writeInt(if (hasPrefill) 1 else 0)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeLong(lastValueUpdateTs)
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<InputFileUploadComponent> = FileUploadComponentCreator()
  }

  class FileUploadComponentCreator : Parcelable.Creator<InputFileUploadComponent> {
    override fun createFromParcel(source: Parcel): InputFileUploadComponent {
      return InputFileUploadComponent(
        source.readString()!!,
        mutableListOf<SelectedFile>().apply {
          // A count of zero yields an empty list; the loop must finish before hasPrefill is read,
          // because the fields follow the file records in the parcel.
          repeat(source.readInt()) {
            add(SelectedFile.CREATOR.createFromParcel(source))
          }
        },
        source.readInt() != 0,
        source.readParcelable(InputFileUploadComponent::class.java.classLoader),
        source.readParcelable(InputFileUploadComponent::class.java.classLoader),
        source.readLong()
      )
    }

    override fun newArray(size: Int): Array<InputFileUploadComponent?> {
      return arrayOfNulls(size)
    }
  }
}
