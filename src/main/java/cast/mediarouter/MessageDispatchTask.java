/*
 * Delivers one message to the listener registered for its namespace on the host ChannelHub. When
 * no listener is registered for that namespace, it logs a warning and drops the message.
 */
package cast.mediarouter;

public final class MessageDispatchTask implements Runnable {
    public final ChannelHub host;
    public final String message;
    public final String namespace;

    public MessageDispatchTask(ChannelHub channelHub, String namespace, String message) {
        this.host = channelHub;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        k5.e_2.e_3 callback;
        // The lock on host.listeners covers only the lookup, so the listener's a() runs without
        // holding it.
        synchronized (this.host.listeners) {
            callback = this.host.listeners.get(this.namespace);
        }
        if (callback != null) {
            ChannelHub channelHub = this.host;
            callback.a(channelHub.channel, this.namespace, this.message);
            return;
        }
        ChannelHub.LOG.warn("Discarded message for unknown namespace '%s'", this.namespace);
    }
}
