/*
 * Wraps an arbitrary properties object as an analytics event and reads it by reflection: name
 * comes from a declared eventName field, data maps every declared field to its value, and
 * equality, hash and text all delegate to the wrapped object.
 */
package com.cynenix.eventtracking

import java.lang.reflect.Field

// tag::event_data_class[]
class Event<T : Any>(val properties: T) {

    companion object


// end::event_data_class[]
    // tag::get_name[]
    val name: String? get() =
        properties::class.java.getDeclaredField("eventName")
                .getForcefully(properties) as? String
    // end::get_name[]

    // tag::get_data[]
    val data: Map<String, Any?> get() = properties::class.java.declaredFields
            .associate { it.name to it.getForcefully(properties) }
    // end::get_data[]

    // tag::equals_=_hashCode_=_toString[]
    override fun equals(other: Any?): Boolean = other is Event<*> && other.properties == properties

    override fun hashCode() = properties.hashCode()

    override fun toString() = "Event{ $properties }"
    // end::equals_=_hashCode_=_toString[]

    // tag::get_forcefully_extension[]
    private fun Field.getForcefully(instance: Any): Any? {
        // Saves the field's accessibility so it can be restored after reading a private field.
        val prev = isAccessible
        isAccessible = true
        val result = get(instance)
        isAccessible = prev
        return result
    }
    // end::get_forcefully_extension[]


// tag::event_data_class[]
}
// end::event_data_class[]
