// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads): a request carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {

    // The code a stand-in ad reports when its load fails: no ad to show.
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
