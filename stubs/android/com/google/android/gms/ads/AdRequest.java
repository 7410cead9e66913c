// Stand-in for the Google Mobile Ads SDK (not rebuilt here): an ad request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The no-fill code that every load of this stand-in reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
