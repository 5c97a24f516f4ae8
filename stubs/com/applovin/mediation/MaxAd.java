// Plain stand-in for the unserved AppLovin MAX SDK: a loaded ad. The stand-in never loads one,
// so this is a type only.
package com.applovin.mediation;

public interface MaxAd {
}
