// Stand-in for the Presage ad SDK's callback interface.
package io.presage;

public interface IADHandler {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdError(int error);

    void onAdDisplayed();

    void onAdClosed();
}
