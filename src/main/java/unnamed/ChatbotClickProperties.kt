/*
 * Holds only an event name, which takes a fixed label when built with no arguments.
 */
package unnamed

data class ChatbotClickProperties(
    val eventName: String = "Chatbot Click"
)
