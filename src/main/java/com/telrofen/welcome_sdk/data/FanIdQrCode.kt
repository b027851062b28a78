/*
 * Holds the seven nullable text fields of a fan ID QR code and moves them through Android Parcels.
 * Each field is private and exposed through a read-only property that returns it unchanged.
 * Reading a property, comparing, hashing, printing or parceling also updates the counters kept in
 * the companion object, which every instance shares. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, and toString builds its labels through decodeString,
 * which needs key set by the companion init first.
 */
package com.telrofen.welcome_sdk.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.Keep

/**
 * Equality, hashing, printing and parceling use all seven fields in declaration order.
 */
@Suppress("unused")
@Keep
data class FanIdQrCode(
  private val templateField: String?,
  private val customerIdField: String?,
  private val nameField: String?,
  private val dateOfBirthField: String?,
  private val clientIDField: String?,
  private val ticketNumberField: String?,
  private val sectionField: String?,
) : Parcelable {

  val template: String?
     get() {
        // Both counter updates take the value modulo 128, which keeps cursorC within 0..127. Only
        // the returned field reaches the caller.
        var cursor = cursorD
        val i = cursorD + 107
        cursorC = i % 128
        if (i % 2 != 0) {
           throw NullPointerException()
        }
        val template = templateField
        cursor += 67
        cursorC = cursor % 128
        if (cursor % 2 != 0) {
           throw NullPointerException()
        }
        return template
     }

  val customerId: String?
     get() {
       // As in the other getters, the counter write changes only shared companion state and never
       // the returned value.
       val customerId = customerIdField
       cursorC = (cursorD + 51) % 128
       return customerId
    }

  val name: String?
     get() {
       val name = nameField
       cursorC = (cursorD + 19) % 128
       return name
    }

  val dateOfBirth: String?
     get() {
       val dateOfBirth = dateOfBirthField
       val i = cursorD + 99
       cursorC = i % 128
       if (i % 2 != 0) {
         val i1 = 66 / 0
      }
       return dateOfBirth
    }

  val clientID: String?
     get() {
       val i = cursorD + 17
       cursorC = i % 128
       if (i % 2 != 0) {
         throw NullPointerException()
      }
       return clientIDField
    }

  val ticketNumber: String?
     get() {
       // This getter also moves cursorD forward. For example, with cursorD = 1, cursorC becomes 64
       // and cursorD becomes (64 + 41) % 128 = 105.
       val i = (cursorD + 63) % 128
       cursorC = i
       val ticketNumber = ticketNumberField
       cursorD = (i + 41) % 128
       return ticketNumber
    }

  val section: String?
     get() {
       val section = sectionField
       cursorC = (cursorD + 17) % 128
       return section
    }

  override fun describeContents(): Int {
     // A result of 0 tells the Parcelable framework that the object holds no file descriptors.
     cursorC = (cursorD + 73) % 128
     cursorD = (cursorC + 37) % 128
     return 0
  }

  override fun equals(other: Any?): Boolean {
    // Fields are compared in declaration order, and the first mismatch ends the check.
    if (this === other) return true
    if (other !is FanIdQrCode) return false

     if (templateField != other.templateField) {
       cursorC = (cursorD + 67) % 128
       return false
    }
     if (customerIdField != other.customerIdField) {
       cursorD = (cursorC + 7) % 128
       return false
    }
     if (nameField != other.nameField) {
       cursorC = (cursorD + 123) % 128
       return false
    }
     if (dateOfBirthField != other.dateOfBirthField) {
       val i = cursorD + 87
       cursorC = i % 128
       return i % 2 != 0
    }
     if (clientIDField != other.clientIDField) return false
     if (ticketNumberField != other.ticketNumberField) return false
     if (sectionField != other.sectionField) return false

    return true
  }

  override fun hashCode(): Int {
    // Hashes are combined with the usual multiplier of 31, and a null field adds 0. When all seven
    // fields are null the result is 0. The counter writes in the null branches do not change the
    // hash.
    var result = templateField?.hashCode() ?: 0
    result = 31 * result + (customerIdField?.hashCode() ?: 0)
    result = 31 * result + (nameField?.hashCode() ?: run { cursorD = (cursorC + 3) % 128; 0 })
    result = 31 * result + (dateOfBirthField?.hashCode() ?: run { cursorD = (cursorC + 21) % 128; 0 })
    result = 31 * result + (clientIDField?.hashCode() ?: 0)
    result = 31 * result + (ticketNumberField?.hashCode() ?: 0)
    result = 31 * result + (sectionField?.hashCode() ?: run { cursorD = (cursorC + 39) % 128; 0 })
    return result
  }

  override fun toString(): String {
    // Appends a label from decodeString and then a value for each field, and finishes with ')'. A
    // null field is appended as the text "null". Each decodeString call gets a different step,
    // computed from a platform call.
    val builder = StringBuilder()
    val decoded1 = arrayOfNulls<Any>(1)
    decodeString("", 12547 - TextUtils.indexOf("", "", 0, 0), decoded1)
    builder.append((decoded1[0] as String).intern()).append(templateField)
    val decoded2 = arrayOfNulls<Any>(1)
    decodeString("", 7638 - TextUtils.indexOf("", '0'), decoded2)
    builder.append((decoded2[0] as String).intern()).append(customerIdField)
    val decoded3 = arrayOfNulls<Any>(1)
    decodeString("", 41357 - (ViewConfiguration.getKeyRepeatDelay() shr 16), decoded3)
    builder.append((decoded3[0] as String).intern()).append(nameField)
    val decoded4 = arrayOfNulls<Any>(1)
    decodeString("", 5021 - (KeyEvent.getMaxKeyCode() shr 16), decoded4)
    builder.append((decoded4[0] as String).intern()).append(dateOfBirthField)
    val decoded5 = arrayOfNulls<Any>(1)
    decodeString("", 49938 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), decoded5)
    builder.append((decoded5[0] as String).intern()).append(clientIDField)
    val decoded6 = arrayOfNulls<Any>(1)
    decodeString("", 43783 - View.resolveSize(0, 0), decoded6)
    builder.append((decoded6[0] as String).intern()).append(ticketNumberField)
    val decoded7 = arrayOfNulls<Any>(1)
    decodeString("", 37781 - KeyEvent.normalizeMetaState(0), decoded7)
    val result = builder.append((decoded7[0] as String).intern()).append(sectionField).append(')').toString()
    cursorD = (cursorC + 1) % 128
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
     cursorC = (cursorD + 49) % 128
     // The write order must match the read order in createFromParcel. Reordering either side would
     // put values into the wrong fields.
     dest.apply {
      writeString(templateField)
      writeString(customerIdField)
      writeString(nameField)
      writeString(dateOfBirthField)
      writeString(clientIDField)
      writeString(ticketNumberField)
      writeString(sectionField)
    }
     cursorC = (cursorD + 31) % 128
  }

  companion object {
    @Suppress("unused")
    @JvmField val CREATOR = object : Parcelable.Creator<FanIdQrCode> {
      // Reads the seven strings in the order writeToParcel wrote them. Each read can return null,
      // which fits the nullable constructor parameters.
      override fun createFromParcel(parcel: Parcel) = FanIdQrCode(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
      )

      override fun newArray(size: Int): Array<FanIdQrCode?> {
        // Returns an array of nulls that the Parcel machinery fills in.
        return arrayOfNulls(size)
      }
    }
    /**
     * These counters belong to the class, not to any instance, so every FanIdQrCode updates the
     * same values.
     */
    private var cursorA = 0
    private var cursorB = 1
    private var key = 0L
    private var cursorD = 1
    private var cursorC = 0

    init {
      // Sets key before any toString call can reach decodeString, which reads it.
      initKey()
       run {
         val i = cursorD + 15
         cursorC = i % 128
         if (i % 2 != 0) {
           val i1 = 17 / 0
        }
      }
    }

    @JvmStatic
    fun initKey() {
      // decodeString XORs this value with a fixed constant before using it on each char.
      key = 1416274352555807772L
    }

    // XORs each char with its index times the step and with the mixed key; the result goes into result[0]
    private fun decodeString(cipherText: String?, step: Int, result: Array<Any?>) {
      cursorB = (cursorA + 69) % 128
      // A null cipherText throws here because of the non-null assertion. An empty one leaves both
      // loops with nothing to do.
      val chars = cipherText!!.toCharArray()
      val length = chars.size
      val mixed = LongArray(length)
      for (i in chars.indices) {
        cursorB = (cursorA + 97) % 128
        // The index term is 0 at i = 0, so the first char is combined with the key mix alone.
        mixed[i] = chars[i].code.toLong() xor (i.toLong() * step) xor (key xor 0x7e1a02c62003ef7L)
      }
      val decoded = CharArray(length)
      for (i in chars.indices) {
        cursorA = (cursorB + 29) % 128
        // Converting to Int and then to Char keeps only the low 16 bits of the mixed value.
        decoded[i] = mixed[i].toInt().toChar()
      }
      // The result goes back through the one-element array rather than as a return value, and
      // toString reads it from index 0.
      result[0] = String(decoded)
    }
  }
}
