// Stand-in for the ad SDK, which no registry here serves. It loads and shows no ads.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares destroy.
 */
public interface Ad {
}
