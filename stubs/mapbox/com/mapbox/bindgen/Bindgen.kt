// Stands in for the Mapbox SDK (bindgen): only the members the project's code calls.
package com.mapbox.bindgen

/**
 * A JSON-like value: null, a primitive, a list of values or a map of values.
 */
class Value private constructor(val contents: Any?) {
    constructor(value: String) : this(value as Any?)
    constructor(value: Double) : this(value as Any?)
    constructor(value: Long) : this(value as Any?)
    constructor(value: Boolean) : this(value as Any?)
    constructor(value: List<Value>) : this(value as Any?)
    constructor(value: HashMap<String, Value>) : this(value as Any?)

    override fun equals(other: Any?) = other is Value && contents == other.contents
    override fun hashCode() = contents.hashCode()
    override fun toString() = contents.toString()

    companion object {
        @JvmStatic
        fun nullValue() = Value(null as Any?)
    }
}

/**
 * A value or an error.
 */
class Expected<E, V>(private val error: E?, private val value: V?) {
    val isValue get() = error == null
    fun getValueOrElse(fallback: (E) -> V): V = if (error == null) value as V else fallback(error)
}

object RecordUtils {
    @JvmStatic
    fun fieldToString(field: Any?): String = field.toString()
}

/**
 * Runs each cleaner once its owner is gone; without native peers here there is nothing to release.
 */
object CleanerService {
    @JvmStatic
    fun register(owner: Any, cleaner: Runnable) = Unit
}
