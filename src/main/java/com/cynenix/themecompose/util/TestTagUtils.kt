/*
 * Semantics helpers for UI tests and accessibility: one sets a test tag, the other sets a content
 * description for the node.
 */
package com.cynenix.themecompose.util

import androidx.compose.runtime.Stable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Sets the test tag and exposes it as resource id.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Stable
fun Modifier.addTestTag(tag: String) = semantics {
    testTag = tag
    // Without this flag, tools that look up nodes by view resource id, such as UI Automator,
    // cannot see the tag.
    testTagsAsResourceId = true
}

fun Modifier.contentDescription(description: String) = semantics {
    // Screen readers announce this text for the node.
    contentDescription = description
}
