// Stand-in for AppLovin's SDK configuration (not served): carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
