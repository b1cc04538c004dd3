/*
 * Declares an empty class with no members, state or behavior.
 */
package com.cynenix.theme.widget

class CounterModel
