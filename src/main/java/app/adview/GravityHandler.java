/*
 * Applies gravity updates to a PositionedView addressed by a message, storing the raw x and y
 * values and setting the combined gravity from them.
 */
package app.adview;

import org.json.JSONObject;

public class GravityHandler implements MessageHandler {

    public final PositionedView container;

    public GravityHandler(PositionedView container) {
        this.container = container;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        if (this.container.isAddressedBy(message)) {
            PositionedView container = this.container;
            JSONObject messageObj = message.b_4;
            container.gravityX = messageObj.optInt("x");
            container.gravityY = messageObj.optInt("y");
            // The horizontal and vertical results of gravityFor are ORed into one value; missing
            // keys read as 0.
            container.setGravity(container.gravityFor(true, container.gravityX) | container.gravityFor(false, container.gravityY));
        }
    }
}
