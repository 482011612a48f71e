// Stand-in for AppLovin MAX's ad (not served).
package com.applovin.mediation;

public interface MaxAd {
}
