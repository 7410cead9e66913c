// Stand-in for the Facebook Audience Network SDK (not rebuilt here): any ad.
package com.facebook.ads;

public interface Ad {
}
