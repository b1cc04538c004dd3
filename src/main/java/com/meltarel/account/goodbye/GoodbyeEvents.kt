/*
 * Lists the events the goodbye screen sends to GoodbyeViewModel. Only one exists.
 */
package com.meltarel.account.goodbye

sealed class GoodbyeEvents {
    object GoodbyeMessageShown : GoodbyeEvents()
}
