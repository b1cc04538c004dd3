/*
 * Declares an empty public class that holds no properties or behaviour.
 */
package unnamed

public class LiveNavigationNotificationOptions
