package com.cynenix.io.adapter

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi type adapter for [Uri]. Will parse and write URIs to and
 * from JSON strings.
 */
object UriAdapter : JsonAdapter<Uri>() {

    /**
     * Parse a URI string into an Android [Uri].
     */
    @FromJson
    override fun fromJson(reader: JsonReader): Uri? {
        // nextString() throws on a JSON null, so this adapter never returns null itself.
        return reader.nextString().let { value ->
            Uri.parse(value)
        }
    }

    /**
     * Write an Android [Uri] into a string.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, value: Uri?) {
        // A null Uri writes a JSON null rather than an empty string.
        writer.value(value?.toString())
    }

    /**
     * A readable name for Moshi error messages and debugging.
     */
    override fun toString(): String = "JsonAdapter(Uri)"
}
