/*
 * Two constants carrying no data; declaration order fixes their ordinals.
 */
package push

/** The link types a push may carry. */
enum class NotificationType {
    URL,
    DEEPLINK,
}
