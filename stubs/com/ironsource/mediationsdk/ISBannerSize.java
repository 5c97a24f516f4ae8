// Plain stand-in for the unserved IronSource SDK: the banner size the app asks for; it carries
// nothing.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
