/*
 * Removes a child from the container when an addressed message names its id, taking that id out of
 * both the m and k maps. The view leaves the layout only when both maps held an entry; otherwise
 * the message's a value and the id are passed to f_2.d().g().b().
 */
package app.adview;

import android.view.View;

public class RemoveViewHandler implements MessageHandler {

    public final com.adcolony.sdk.h_2 container;

    public RemoveViewHandler(com.adcolony.sdk.h_2 container) {
        this.container = container;
    }

    @Override
    public void handle(com.adcolony.sdk.g_2 message) {
        if (this.container.b(message)) {
            com.adcolony.sdk.h_2 container = this.container;
            int id = message.b_4.optInt("id");
            View view = container.m.remove(Integer.valueOf(id));
            AdImageView imageView = container.k.remove(Integer.valueOf(id));
            if (view != null && imageView != null) {
                container.removeView(imageView);
            } else {
                com.adcolony.sdk.f_2.d().g().b(message.a, "" + id);
            }
        }
    }
}
