/*
 * Shows or hides its AdImageView according to a matching message's visible flag; a missing flag
 * reads as false.
 */
package app.adview;

public class VisibilityHandler implements MessageHandler {

    public final AdImageView view;

    public VisibilityHandler(AdImageView view) {
        this.view = view;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        if (AdImageView.matchesMessage(this.view, message)) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden view keeps its layout space.
            this.view.setVisibility(message.b_4.optBoolean("visible") ? 0 : 4);
        }
    }
}
