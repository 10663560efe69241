package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import he.z_2;

import java.io.IOException;

public class b_2 extends o_2 {
    public final Context a;

    public AssetManager c;
    public final Object b = new Object();

    public b_2(final Context context) {
        this.a = context;
    }

    /**
     * Only file URIs whose first path segment is android_asset are handled here.
     */
    @Override public boolean c(final m_2 data) {
        final Uri uri = data.c;
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty() && "android_asset".equals(
                uri.getPathSegments().get(0));
    }

    @Override public o_2.a_2 f(final m_2 request, int networkPolicy) throws IOException {
        // The AssetManager is fetched once, under lock b, on first use.
        if (c == null) {
            synchronized (b) {
                if (c == null) {
                    c = a.getAssets();
                }
            }
        }
        // strip the "file:///android_asset/" prefix
        final z_2 source = he.o_2.f(
                c.open(request.c.toString().substring(22)));
        return new o_2.a_2(source, k_2.d_2.DISK);
    }
}
