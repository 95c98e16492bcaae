// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (SDK 4.x).
package com.facebook.ads;

/**
 * Why a load gave no ad.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
