/*
 * Holds the router and the selector-to-callbacks map that MediaRouterStub's transaction codes
 * fill, read and clear. MediaRouterStub reads both fields directly. It also installs a media
 * session holder into the shared state j1.f_2.d.
 */
package cast.mediarouter;

import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MediaRouterServiceImpl extends MediaRouterStub {
    public final Map<j1.e_2, Set<j1.f_2.a_2>> callbacksBySelector = new HashMap<>();
    public final j1.f_2 router;

    public MediaRouterServiceImpl(j1.f_2 mediaRouter) {
        this.router = mediaRouter;
    }

    public final void setMediaSession(MediaSessionCompat mediaSessionCompat) {
        j1.f_2 mediaRouter = this.router;
        Objects.requireNonNull(mediaRouter);
        if (j1.f_2.c) {
            Log.d("MediaRouter", "addMediaSessionCompat: " + mediaSessionCompat);
        }
        j1.f_2.d_2 state = j1.f_2.d;
        j1.f_2.d_2.c_2 sessionHolder = null;
        if (mediaSessionCompat != null) {
            sessionHolder = state.new c_2(mediaSessionCompat);
        }
        // The old holder gets a() before it is replaced, and j() runs only when the new holder is
        // non-null. A null session therefore just leaves state.r empty.
        j1.f_2.d_2.c_2 previousHolder = state.r;
        if (previousHolder != null) {
            previousHolder.a();
        }
        state.r = sessionHolder;
        if (sessionHolder != null) {
            state.j();
        }
    }
}
