/*
 * Stand-in for Google Mobile Ads' InitializationStatus: the state handed to an
 * OnInitializationCompleteListener; with no ad adapters here it carries nothing.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
