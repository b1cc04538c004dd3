/*
 * Converts IzanamiFeatureFlag trees to and from JSON objects keyed by id, holding a boolean for a
 * Flag or an array of such objects for a Node. Writing recurses through writeObject; reading goes
 * from readObject to readValue, which recurses into readObject or readArray.
 */
package com.cynenix.conf.izanami.featureflags

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

object IzanamiFeatureFlagAdapter : JsonAdapter<IzanamiFeatureFlag>() {

    @ToJson
    override fun toJson(writer: JsonWriter, featureFlag: IzanamiFeatureFlag?) {
        when (featureFlag) {
            null -> writer.nullValue()
            else -> writeObject(writer, featureFlag)
        }
    }

    fun writeObject(writer: JsonWriter, featureFlag: IzanamiFeatureFlag) {
        writer.beginObject()
        // A Flag("x", true) becomes {"x":true}, and a Node("A", {Flag("b", false)}) becomes
        // {"A":[{"b":false}]}.
        writer.name(featureFlag.id)

        when (featureFlag) {
            is IzanamiFeatureFlag.Flag -> writer.value(featureFlag.active)
            is IzanamiFeatureFlag.Node -> {
                writer.beginArray()
                featureFlag.nodes.forEach { writeObject(writer, it) }
                writer.endArray()
            }
        }

        writer.endObject()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): IzanamiFeatureFlag? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull()
        JsonReader.Token.BEGIN_OBJECT -> readObject(reader)
        else -> throw IOException("expecting object: ${reader.path}")
    }

    private fun readArray(reader: JsonReader, parentId: String): IzanamiFeatureFlag {
        reader.beginArray()
        val values = mutableSetOf<IzanamiFeatureFlag>()

        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            when (reader.peek()) {
                // Array elements are read with an empty parent id, so each object stands for
                // itself, as at the top level.
                JsonReader.Token.BEGIN_OBJECT -> values += readObject(reader)
                else -> throw IOException("expecting object: ${reader.path}")
            }
        }

        reader.endArray()
        return IzanamiFeatureFlag.Node(parentId, values)
    }

    private fun readObject(reader: JsonReader, parentId: String = ""): IzanamiFeatureFlag {
        reader.beginObject()
        val values = mutableSetOf<IzanamiFeatureFlag>()

        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            when (reader.peek()) {
                JsonReader.Token.NAME -> {
                    val name = reader.nextName()
                    // Values go into a set, and Flag equality compares ids only, so a Flag whose
                    // id is already present is dropped.
                    values += readValue(reader, name, parentId)
                }
                else -> throw IOException("expecting object: ${reader.path}")
            }
        }

        reader.endObject()

        // A single value is unwrapped at top level or when it carries the parent's id. Otherwise
        // the values become a Node, so a top-level object with several keys yields a Node with an
        // empty id.
        return if (values.size == 1 && (values.first().id == parentId || parentId == "")) {
            values.first()
        } else {
            IzanamiFeatureFlag.Node(parentId, values)
        }
    }

    private fun readValue(reader: JsonReader, id: String, parentId: String): IzanamiFeatureFlag {
        return when (reader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> readObject(reader, id)
            JsonReader.Token.BEGIN_ARRAY -> readArray(reader, id)
            JsonReader.Token.BOOLEAN -> {
                // Inside an object nested under a name, each boolean takes that name as its id:
                // {"A":{"active":true}} reads as Flag("A", true).
                val featureId = if (parentId.isEmpty()) id else parentId
                IzanamiFeatureFlag.Flag(featureId, reader.nextBoolean())
            }
            else -> throw IOException("expecting value: ${reader.path}")
        }
    }
}
