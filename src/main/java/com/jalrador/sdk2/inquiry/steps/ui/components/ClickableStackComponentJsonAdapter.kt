package com.jalrador.sdk2.inquiry.steps.ui.components

import com.squareup.moshi.internal.Util

import app.inquiry.components.Component

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

// THIS CODE IS GENERATED. DO NOT EDIT.
internal class ClickableStackComponentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClickableStackComponent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "children",
        "hidden", "disabled", "styles", "isActive", "lastValueUpdateTs")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val childrenAdapter: JsonAdapter<List<Component>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Component::class.java),
        emptySet(), "children")

    private val hiddenAdapter: JsonAdapter<JsonLogicBoolean?> = moshi.adapter(JsonLogicBoolean::class.java,
        emptySet(), "hidden")

    private val stylesAdapter: JsonAdapter<ClickableStack.ClickableStackComponentStyle?> =
        moshi.adapter(ClickableStack.ClickableStackComponentStyle::class.java, emptySet(), "styles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isActive")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "lastValueUpdateTs")

    @Volatile
    private var constructorRef: Constructor<ClickableStackComponent>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ClickableStackComponent").append(')')
    }

    override fun fromJson(reader: JsonReader): ClickableStackComponent {
        var name: String? = null
        var children: List<Component>? = null
        var hidden: JsonLogicBoolean? = null
        var disabled: JsonLogicBoolean? = null
        var styles: ClickableStack.ClickableStackComponentStyle? = null
        var isActive: Boolean? = false
        var lastValueUpdateTs: Long? = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> children = childrenAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("children", "children", reader)
                2 -> hidden = hiddenAdapter.fromJson(reader)
                3 -> disabled = hiddenAdapter.fromJson(reader)
                4 -> styles = stylesAdapter.fromJson(reader)
                5 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isActive", "isActive", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lastValueUpdateTs = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lastValueUpdateTs", "lastValueUpdateTs", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ClickableStackComponent(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                children = children ?: throw Util.missingProperty("children", "children",
                        reader),
                hidden = hidden,
                disabled = disabled,
                styles = styles,
                isActive = isActive!!,
                lastValueUpdateTs = lastValueUpdateTs!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<ClickableStackComponent> = this.constructorRef ?:
            ClickableStackComponent::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, JsonLogicBoolean::class.java,
                JsonLogicBoolean::class.java, ClickableStack.ClickableStackComponentStyle::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            children ?: throw Util.missingProperty("children", "children", reader),
            hidden,
            disabled,
            styles,
            isActive,
            lastValueUpdateTs,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClickableStackComponent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("children")
        childrenAdapter.toJson(writer, value_.children)
        writer.name("hidden")
        hiddenAdapter.toJson(writer, value_.hidden)
        writer.name("disabled")
        hiddenAdapter.toJson(writer, value_.disabled)
        writer.name("styles")
        stylesAdapter.toJson(writer, value_.styles)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("lastValueUpdateTs")
        longAdapter.toJson(writer, value_.lastValueUpdateTs)
        writer.endObject()
    }
}
