/*
 * Sets owner.v to true for every message it receives, without checking which view or session the
 * message addresses.
 */
package app.adview;

public class ReadyFlagHandler implements MessageHandler {

    public final com.adcolony.sdk.x_2 owner;

    public ReadyFlagHandler(com.adcolony.sdk.x_2 owner) {
        this.owner = owner;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        this.owner.v = true;
    }
}
