/*
 * Holds only an event name, which takes a fixed label when built with no arguments.
 */
package unnamed

data class ChatbotViewProperties(
    val eventName: String = "Chatbot View"
)
