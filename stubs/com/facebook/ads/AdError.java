// Stand-in for the Facebook Audience Network SDK's AdError: no ad service is reached.
package com.facebook.ads;

/**
 * This AdError carries no code or message, unlike the SDK's.
 */
public class AdError {
}
