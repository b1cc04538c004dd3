/*
 * Lists five button levels: three plain ones and two pill variants.
 */
package com.cynenix.theme

enum class ButtonLevel {
    Level1, Level2, Level3,
    Level1_Pill, Level2_Pill
}
