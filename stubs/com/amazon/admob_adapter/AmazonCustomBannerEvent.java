// Stand-in for the Amazon APS adapter for AdMob, which no registry here serves: only its class is
// used, as the key of the custom event extras.
package com.amazon.admob_adapter;

public class AmazonCustomBannerEvent {
}
