package app.converter

import kotlinx.serialization.json.Json

sealed class SerializationFormat {
    class JsonFormat(json: Json) : SerializationFormat() {

        public val json: Json = json

        /**
         * This returns the same Json instance typed as a StringFormat. The factory casts it back to Json.
         */
        fun stringFormat(): kotlinx.serialization.StringFormat = json
    }
}
