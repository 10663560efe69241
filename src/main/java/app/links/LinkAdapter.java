package app.links;

import android.content.Context;

/**
 * The owner of a list of {@link LinkItem}s: ClickActionListener (action 14) starts the viewer
 * for a tapped link from its context. No screen builds a link list yet.
 */
public class LinkAdapter {

    public final Context context;

    public LinkAdapter(Context context) {
        this.context = context;
    }
}
