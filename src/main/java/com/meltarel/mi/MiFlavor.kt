/*
 * Flavor implementation for this app that adds no members.
 */
package com.meltarel.mi

import com.cynenix.commons.Flavor

class MiFlavor : Flavor {
}
