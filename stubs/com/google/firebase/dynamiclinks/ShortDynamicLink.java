/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink: the result of a short-link request.
 * There is no link service here, so none is ever made.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
