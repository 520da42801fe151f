// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: no ad network is
// reached, so a loaded ad is a blank one.
package com.facebook.ads;

public class AdChoicesView {
}
