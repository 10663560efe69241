/*
 * Repositions and resizes its AdImageView from a matching message's x, y, width and height. The
 * values are stored on the view, which touch handling reads, and are then written into the
 * FrameLayout margins and size.
 */
package app.adview;

import android.widget.FrameLayout;

import org.json.JSONObject;

public class LayoutHandler implements MessageHandler {

    public final AdImageView view;

    public LayoutHandler(AdImageView view) {
        this.view = view;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        if (AdImageView.matchesMessage(this.view, message)) {
            AdImageView view = this.view;
            JSONObject messageObj = message.b_4;
            view.containerX = messageObj.optInt("x");
            view.containerY = messageObj.optInt("y");
            view.width = messageObj.optInt("width");
            view.height = messageObj.optInt("height");
            if (view.scaled) {
                // Keep the drawable's aspect ratio and treat x/y as the bottom-right corner
                float displayScale = com.adcolony.sdk.f_2.d().i().f();
                // Example: height 100 with a factor of 2 and a drawable 50 pixels high gives scale
                // 4, so a drawable 30 pixels wide becomes 120 by 200 and x moves left by 120.
                float scale = view.height * displayScale / view.getDrawable().getIntrinsicHeight();
                view.height = (int) (view.getDrawable().getIntrinsicHeight() * scale);
                view.width = (int) (view.getDrawable().getIntrinsicWidth() * scale);
                view.containerX -= view.width;
                view.containerY -= view.height;
            }
            // The cast requires the view to sit in a FrameLayout; only the left and top margins
            // position it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(view.containerX, view.containerY, 0, 0);
            layoutParams.width = view.width;
            layoutParams.height = view.height;
            view.setLayoutParams(layoutParams);
        }
    }
}
