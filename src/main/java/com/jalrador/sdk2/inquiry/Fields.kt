package com.jalrador.sdk2.inquiry

import java.util.Date

/**
 * An immutable collection of inquiry fields.
 */
class Fields private constructor(internal val fields: Map<String, InquiryField>) {
  /**
   * A builder that creates a Fields object from typed field values.
   */
  class Builder {
    /**
     * A later call with the same name replaces the earlier value, whatever its type.
     */
    private val fields = mutableMapOf<String, InquiryField>()

    /**
     * Hands over a copy of the builder's map, so fields added after build() do not show in the
     * built Fields.
     */
    fun build(): Fields = Fields(fields.toMap())

    fun field(name: String, value: String) =
        apply { fields[name] = InquiryField.StringField(value) }

    /**
     * Takes a String like field(name, String) but stores a ChoicesField instead.
     */
    fun fieldChoices(name: String, value: String) =
        apply { fields[name] = InquiryField.ChoicesField(value) }

    fun fieldMultiChoices(name: String, value: Array<String>) =
        apply { fields[name] = InquiryField.MultiChoicesField(value) }

    fun field(name: String, value: Int) =
        apply { fields[name] = InquiryField.IntegerField(value) }

    fun field(name: String, value: Boolean) =
        apply { fields[name] = InquiryField.BooleanField(value) }

    fun field(name: String, value: Float) =
        apply { fields[name] = InquiryField.FloatField(value) }

    fun field(name: String, value: Date) =
        apply { fields[name] = InquiryField.DateField(value) }
  }
}
