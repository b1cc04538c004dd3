/*
 * Holds no state; as a plain class, its instances compare by identity.
 */
package unnamed

class LiveNavigationSearchOptions()
