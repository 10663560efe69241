/*
 * An ImageView inside an ad container that turns Android touch events into container-level touch
 * messages. Incoming messages are matched to it by view id, container id and ad session id.
 * Handlers such as the layout and path handlers write its public position, size and path fields.
 * onTouchEvent reads containerX, containerY, width and height to compute container coordinates and
 * to decide whether a release counts as ended or cancelled. The constructor records only the id,
 * origin message and container, so the other ints stay 0 and adSessionId stays null until
 * something sets them.
 */
package app.adview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.json.JSONObject;

public class AdImageView extends ImageView {
    /**
     * Offset of this view inside the container, taken from a layout message's x and y and added to
     * every touch coordinate.
     */
    public int containerX;
    public int containerY;
    /**
     * Together with width, the bounds onTouchEvent uses to decide whether a release landed inside
     * the view.
     */
    public int height;
    public com.adcolony.sdk.h_2 adContainer;
    public String filePath;
    public String adSessionId;
    public int viewId;
    public boolean scaled;
    public boolean expanded;
    public boolean hidden;
    public int width;
    public com.adcolony.sdk.g_2 originMessage;

    // Whether the message targets this view within its container and ad session
    public static boolean matchesMessage(AdImageView adImageView, com.adcolony.sdk.g_2 message) {
        // optInt yields 0 for a missing key, so a message without id matches only a view whose
        // viewId is 0.
        JSONObject messageObj = message.b_4;
        return messageObj.optInt("id") == adImageView.viewId && messageObj.optInt("container_id") == adImageView.adContainer.p && messageObj.optString("ad_session_id").equals(adImageView.adContainer.r);
    }

    /**
     * Returns true for down, up, move, cancel, pointer down and pointer up, so the view keeps
     * receiving the gesture; any other action returns false and builds no message.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        com.adcolony.sdk.g_2 touchMessage;
        com.adcolony.sdk.o_2 controller = com.adcolony.sdk.f_2.d();
        com.adcolony.sdk.i_2 sessionManager = controller.g();
        // Masking with 255 drops the pointer index bits and leaves the bare action code: 0 down, 1
        // up, 2 move, 3 cancel, 5 pointer down, 6 pointer up.
        int action = event.getAction() & 255;
        if (action == 0 || action == 1 || action == 3 || action == 2 || action == 5 || action == 6) {
            // These coordinates come from the first pointer and are truncated to int; for a touch
            // at (10, 20) in a view at offset (100, 50), the container coordinates are (110, 70).
            int x = (int) event.getX();
            int y = (int) event.getY();
            JSONObject messageObj = new JSONObject();
            com.adcolony.sdk.p0_2.j(messageObj, "view_id", this.viewId);
            com.adcolony.sdk.p0_2.e(messageObj, "ad_session_id", this.adSessionId);
            com.adcolony.sdk.p0_2.j(messageObj, "container_x", this.containerX + x);
            com.adcolony.sdk.p0_2.j(messageObj, "container_y", this.containerY + y);
            com.adcolony.sdk.p0_2.j(messageObj, "view_x", x);
            com.adcolony.sdk.p0_2.j(messageObj, "view_y", y);
            // The id sent here is the container's Android view id, not this view's viewId.
            com.adcolony.sdk.p0_2.j(messageObj, "id", this.adContainer.getId());
            if (action == 0) {
                touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_began", this.adContainer.q, messageObj);
            } else if (action == 1) {
                if (!this.adContainer.A) {
                    controller.m = sessionManager.d.get(this.adSessionId);
                }
                // A release on or past an edge is reported as cancelled; with width 200, x = 0 or
                // x = 200 cancels, while x from 1 to 199 ends.
                if (x <= 0 || x >= this.width || y <= 0 || y >= this.height) {
                    touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_cancelled", this.adContainer.q, messageObj);
                } else {
                    touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_ended", this.adContainer.q, messageObj);
                }
            } else if (action == 2) {
                touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_moved", this.adContainer.q, messageObj);
            } else if (action == 3) {
                touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_cancelled", this.adContainer.q, messageObj);
            } else if (action != 5) {
                if (action != 6) {
                    return true;
                }
                // For secondary pointers the index sits in bits 8 to 15 of the action; this
                // pointer's position overwrites the first pointer's coordinates written above.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                int pointerX = (int) event.getX(pointerIndex);
                int pointerY = (int) event.getY(pointerIndex);
                com.adcolony.sdk.p0_2.j(messageObj, "container_x", ((int) event.getX(pointerIndex)) + this.containerX);
                com.adcolony.sdk.p0_2.j(messageObj, "container_y", ((int) event.getY(pointerIndex)) + this.containerY);
                com.adcolony.sdk.p0_2.j(messageObj, "view_x", (int) event.getX(pointerIndex));
                com.adcolony.sdk.p0_2.j(messageObj, "view_y", (int) event.getY(pointerIndex));
                if (!this.adContainer.A) {
                    controller.m = sessionManager.d.get(this.adSessionId);
                }
                // Uses the same edge test as a primary release, applied to the position of the
                // lifting pointer.
                if (pointerX <= 0 || pointerX >= this.width || pointerY <= 0 || pointerY >= this.height) {
                    touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_cancelled", this.adContainer.q, messageObj);
                } else {
                    touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_ended", this.adContainer.q, messageObj);
                }
            } else {
                // A further finger going down is reported as a new touch began at that finger's
                // position.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                com.adcolony.sdk.p0_2.j(messageObj, "container_x", ((int) event.getX(pointerIndex)) + this.containerX);
                com.adcolony.sdk.p0_2.j(messageObj, "container_y", ((int) event.getY(pointerIndex)) + this.containerY);
                com.adcolony.sdk.p0_2.j(messageObj, "view_x", (int) event.getX(pointerIndex));
                com.adcolony.sdk.p0_2.j(messageObj, "view_y", (int) event.getY(pointerIndex));
                touchMessage = new com.adcolony.sdk.g_2("AdContainer.on_touch_began", this.adContainer.q, messageObj);
            }
            // Each accepted action builds exactly one message and calls b() on it before the event
            // is consumed.
            touchMessage.b();
            return true;
        }
        return false;
    }

    public AdImageView(Context context, com.adcolony.sdk.g_2 message, int id, com.adcolony.sdk.h_2 container) {
        super(context);
        this.viewId = id;
        this.originMessage = message;
        this.adContainer = container;
    }
}
