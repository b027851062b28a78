/*
 * Reads and writes RateLimitExceededError as a JSON object with the string keys "title" and
 * "details". The constructor prepares the option table and the shared String adapter, which
 * fromJson and toJson both use. Unknown keys are ignored on input, and output always lists title
 * before details.
 */
package com.jalrador.sdk2.inquiry.network.core;

import kotlin.collections.EmptySet;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class ErrorResponse_Error_RateLimitExceededErrorJsonAdapter extends JsonAdapter<ErrorResponse.Error.RateLimitExceededError> {

    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;

    public ErrorResponse_Error_RateLimitExceededErrorJsonAdapter(Moshi moshi) {
        // The switch cases depend on this order: index 0 is "title" and index 1 is "details".
        this.options = JsonReader.Options.of("title", "details");
        // The same adapter decodes and encodes both fields; "title" here is only the field name
        // shown in Moshi errors.
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ErrorResponse.Error.RateLimitExceededError)";
    }

    @Override
    public ErrorResponse.Error.RateLimitExceededError fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // Both fields start null and stay null when their key is absent.
        String title = null;
        String details = null;

        while (jsonReader.hasNext()) {
            // Example: {"details":"wait","retry":30} selects 1, then -1, yielding details "wait",
            // a null title and no retry value.
            switch (jsonReader.selectName(options)) {
                case -1:
                    // Unknown name: skip it together with its value.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    title = nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 1:
                    details = nullableStringAdapter.fromJson(jsonReader);
                    break;
            }
        }

        // This consumes the closing brace, so the reader is left positioned after this object.
        jsonReader.endObject();

        return new ErrorResponse.Error.RateLimitExceededError(
            title, details
        );
    }

    @Override
    public void toJson(JsonWriter jsonWriter, ErrorResponse.Error.RateLimitExceededError value_) throws IOException {
        // Writing a null value throws NullPointerException unless the adapter is wrapped with
        // nullSafe().
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        jsonWriter.beginObject();
        jsonWriter.name("title");
        // Both names are written even when the field value is null, leaving the writer's null
        // settings to decide what appears.
        nullableStringAdapter.toJson(jsonWriter, value_.getTitle());

        jsonWriter.name("details");
        nullableStringAdapter.toJson(jsonWriter, value_.getDetails());

        jsonWriter.endObject();
    }
}
