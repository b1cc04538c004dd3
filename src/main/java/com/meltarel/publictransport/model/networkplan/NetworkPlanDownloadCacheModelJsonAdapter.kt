/*
 * Converts NetworkPlanDownloadCacheModel to and from a JSON object with five named fields, using
 * String and Long adapters from the Moshi instance passed in. fromJson accepts the names in any
 * order and records in mask0 which of the two defaulted fields, downloadId and
 * downloadLocalUriString, appeared. If both appeared it calls the primary constructor. Otherwise
 * it calls the Kotlin default-argument constructor through reflection, which is looked up once and
 * cached in constructorRef.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkPlanDownloadCacheModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPlanDownloadCacheModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "etag",
            "fileName", "downloadId", "downloadLocalUriString")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "downloadId")

    /**
     * Volatile so a constructor found on one thread is visible to others; if two threads race,
     * both look it up and store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkPlanDownloadCacheModel>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("NetworkPlanDownloadCacheModel").append(')') }

    override fun fromJson(reader: JsonReader): NetworkPlanDownloadCacheModel {
        var key: String? = null
        var etag: String? = null
        var fileName: String? = null
        // Starts at 0L rather than null because it is passed to a primitive long parameter of the
        // reflective constructor, which cannot take null; while bit 3 of mask0 stays set, that
        // constructor ignores it.
        var downloadId: Long? = 0L
        var downloadLocalUriString: String? = null
        reader.beginObject()
        // Each property with a default value clears its bit once it has been read.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for any other name; a repeated name
            // overwrites the earlier value, and an explicit JSON null throws unexpectedNull at
            // once.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                1 -> etag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("etag",
                        "etag", reader)
                2 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
                        "fileName", reader)
                3 -> {
                    downloadId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadId",
                            "downloadId", reader)
                    // Clearing bit 3 (value 8) marks downloadId as supplied; bit 4 (value 16)
                    // below does the same for downloadLocalUriString, matching their parameter
                    // positions.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    downloadLocalUriString = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("downloadLocalUriString", "downloadLocalUriString",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is -1 with bits 3 and 4 cleared, so this branch runs only when both defaulted
        // fields were read.
        if (mask0 == 0xffffffe7.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return NetworkPlanDownloadCacheModel(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                etag = etag ?: throw Util.missingProperty("etag", "etag", reader),
                fileName = fileName ?: throw Util.missingProperty("fileName", "fileName",
                        reader),
                downloadId = downloadId as Long,
                downloadLocalUriString = downloadLocalUriString as String
            )
        } else {
            // The constructor takes the five properties, an Int mask and the marker; it
            // substitutes the declared default for each parameter whose mask bit is set.
            val localConstructor: Constructor<NetworkPlanDownloadCacheModel> =
                    this.constructorRef ?:
        NetworkPlanDownloadCacheModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Example: only key, etag and fileName present leaves mask0 at -1, so the 0L and null
            // passed here are replaced by defaults; missing required fields still throw
            // missingProperty.
            return localConstructor.newInstance(
                key ?: throw Util.missingProperty("key", "key", reader),
                etag ?: throw Util.missingProperty("etag", "etag", reader),
                fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
                downloadId,
                downloadLocalUriString,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkPlanDownloadCacheModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("etag")
        stringAdapter.toJson(writer, value.etag)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("downloadId")
        longAdapter.toJson(writer, value.downloadId)
        writer.name("downloadLocalUriString")
        stringAdapter.toJson(writer, value.downloadLocalUriString)
        writer.endObject()
    }
}
