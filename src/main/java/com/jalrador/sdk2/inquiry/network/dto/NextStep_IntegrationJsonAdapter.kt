/*
 * Moshi adapter that converts NextStep.Integration to and from a JSON object with the keys name,
 * config and styles. fromJson matches each key to its slot by index and skips unknown keys. It
 * requires name and config and records in a bit mask whether styles appeared. Instances come from
 * the primary constructor when styles was read, or otherwise from the reflective default-arguments
 * constructor, which is looked up once and cached. toJson writes all three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

internal class NextStep_IntegrationJsonAdapter(moshi: Moshi) : JsonAdapter<NextStep.Integration>() {
    /**
     * The index order here must match the branches in fromJson: 0 is name, 1 is config, 2 is
     * styles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "config", "styles")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")
    private val configAdapter: JsonAdapter<NextStep.Integration.Config> =
        moshi.adapter(NextStep.Integration.Config::class.java, emptySet(), "config")
    private val nullableIntegrationStepStyleAdapter:
            JsonAdapter<StepStyles.IntegrationStepStyle?> =
        moshi.adapter(StepStyles.IntegrationStepStyle::class.java, emptySet(), "styles")

    /**
     * Cached after the first lookup; concurrent first calls may each look it up, and the last
     * write wins.
     */
    @Volatile
    private var constructorRef: Constructor<NextStep.Integration>? = null
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NextStep.Integration").append(')')
    }

    override fun fromJson(reader: JsonReader): NextStep.Integration {
        var name: String? = null
        var config: NextStep.Integration.Config? = null
        var styles: StepStyles.IntegrationStepStyle? = null
        // Starts with every bit set; bit 2 (value 4) is cleared only when a styles key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while a missing key is caught after
                    // the loop by missingProperty.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    // config
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw Util.unexpectedNull("config", "config", reader)
                    }
                }
                2 -> {
                    // styles
                    styles = nullableIntegrationStepStyleAdapter.fromJson(reader)
                    // No need to check for null because target accepts null.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals -5 only if styles was present, so every argument is known and no default
        // is needed.
        if (mask == 0xFFFFFFFB.toInt()) {
            return NextStep.Integration(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                config = config ?: throw Util.missingProperty("config", "config", reader),
                styles = styles
            )
        } else {
            // Default-arguments constructor: the mask tells which parameters were absent
            val localConstructor: Constructor<NextStep.Integration> =
                this.constructorRef ?:
                NextStep.Integration::class.java.getDeclaredConstructor(String::class.java,
                    NextStep.Integration.Config::class.java, StepStyles.IntegrationStepStyle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask stays -1, so the default for styles is used, and the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                config ?: throw Util.missingProperty("config", "config", reader),
                styles,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NextStep.Integration?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.name("styles")
        nullableIntegrationStepStyleAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }
}
