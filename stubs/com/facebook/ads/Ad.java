// Stand-in for the Facebook Audience Network SDK's Ad: no ad service is reached.
package com.facebook.ads;

public interface Ad {
}
