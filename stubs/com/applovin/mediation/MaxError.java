// Plain stand-in for the unserved AppLovin MAX SDK: the error a failed load reports.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
