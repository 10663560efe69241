/*
 * Stand-in for Google Mobile Ads' AdRequest: a request for an ad, built by AdRequest.Builder.
 * No ad is ever served for it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
