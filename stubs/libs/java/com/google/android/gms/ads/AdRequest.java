// Stand-in for AdMob's AdRequest (com.google.android.gms.ads).
package com.google.android.gms.ads;

/**
 * Targeting calls such as addTestDevice are absent here.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
