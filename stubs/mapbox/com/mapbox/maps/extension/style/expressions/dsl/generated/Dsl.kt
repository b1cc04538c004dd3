// Stands in for the Mapbox Maps SDK: only the members the project's code calls. Expressions are
// kept as their operator and arguments.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun all(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("all").apply(block).build()

fun any(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("any").apply(block).build()

fun eq(block: Expression.ExpressionBuilder.() -> Unit) = Expression.ExpressionBuilder("==").apply(block).build()

fun get(key: String) = Expression("get", listOf(Expression.literal(key)))
