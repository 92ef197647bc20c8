// Stand-in for the ad SDK, which no registry here serves. It loads and shows no ads.
package com.facebook.ads;

/**
 * Only a message; the SDK's AdError also has getErrorCode.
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
