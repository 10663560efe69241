/*
 * A JsBridge that adds one method for sending a string message.
 */
package app.checkout;

public interface WebViewMessageSink extends JsBridge {
    void sendMessage(String message);
}
