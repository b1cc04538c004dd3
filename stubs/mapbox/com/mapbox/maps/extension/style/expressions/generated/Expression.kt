// Stands in for the Mapbox Maps SDK: only the members the project's code calls.
package com.mapbox.maps.extension.style.expressions.generated

data class Expression(val operator: String, val arguments: List<Any?>) {

    override fun toString(): String =
        if (operator == "literal") arguments.single().toString() else "[$operator, ${arguments.joinToString()}]"

    class ExpressionBuilder(private val operator: String) {
        private val arguments = mutableListOf<Any?>()

        fun addArgument(value: Expression) = apply { arguments += value }
        fun literal(value: String) = addArgument(Companion.literal(value))
        fun get(key: String) = addArgument(Expression("get", listOf(Companion.literal(key))))
        fun geometryType() = addArgument(Expression("geometry-type", emptyList()))
        fun eq(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("==").apply(block).build())
        fun any(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("any").apply(block).build())
        fun all(block: ExpressionBuilder.() -> Unit) = addArgument(ExpressionBuilder("all").apply(block).build())
        fun build() = Expression(operator, arguments.toList())
    }

    companion object {
        fun literal(value: Any?) = Expression("literal", listOf(value))
    }
}
