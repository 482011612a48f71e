// Stand-in for AppLovin MAX's error (not served).
package com.applovin.mediation;

public interface MaxError {
}
