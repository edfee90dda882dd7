// Stand-in for the Facebook Audience Network SDK's AdListener: no ad service is reached.
package com.facebook.ads;

public interface AdListener {
    /**
     * Empty default bodies here, where the SDK's interface leaves them abstract.
     */
    default void onError(Ad ad, AdError error) {
    }

    default void onAdLoaded(Ad ad) {
    }

    default void onAdClicked(Ad ad) {
    }
}
