package com.cynenix.geojson

class JsonObjectBuilder(content: Map<String, JsonElement>) {
    constructor() : this(emptyMap())

    /**
     * Creates a builder from a [JsonObject].
     *
     * @param jsonObject The map that should be set in this builder.
     */
    constructor(jsonObject: JsonObject) : this(jsonObject as Map<String, JsonElement>)

    /**
     * Copies into a new mutable map, so edits never reach the map passed in.
     */
    private val content = content.toMutableMap()

    /**
     * A member of the [JsonObject].
     *
     * The receiver is used as the key; a `null` value is stored as [JsonNull]. When used in a DSL context it behaves
     * like a `key = value` expression.
     */
    infix fun String.to(value: Number?) {
        // A null value resolves to the JsonElement? overload, which stores JsonNull.
        this to value?.let { JsonPrimitive(it) }
    }

    /**
     * A member of the [JsonObject].
     *
     * The receiver is used as the key; a `null` value is stored as [JsonNull]. When used in a DSL context it behaves
     * like a `key = value` expression.
     */
    infix fun String.to(value: String?) {
        // Same as the Number overload: a null value becomes JsonNull through the JsonElement?
        // overload.
        this to value?.let { JsonPrimitive(it) }
    }

    /**
     * A member of the [JsonObject].
     *
     * The receiver is used as the key; a `null` value is stored as [JsonNull]. When used in a DSL context it behaves
     * like a `key = value` expression.
     */
    infix fun String.to(value: JsonElement?) {
        // Assigning a key again replaces its earlier value.
        content[this] = value ?: JsonNull
    }

    /**
     * Adds all the members as defined in [from].
     */
    fun putAll(from: Map<String, JsonElement>) {
        // Keys already present are overwritten by the values in from.
        content.putAll(from)
    }

    /**
     * Creates a [JsonObject] from the current [JsonObjectBuilder] members.
     */
    fun build(): JsonObject = JsonObject(content.toMap())
}
