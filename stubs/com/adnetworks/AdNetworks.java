// Stand-in for the outside ad SDKs that AndroidLauncher calls (Chartboost, Flurry, MobileCore,
// banners, offer wall, exit ad): each ad asked for is shown as a line in the log "shown"; the banner shown is kept.
package com.adnetworks;

import java.util.ArrayList;
import java.util.List;

public final class AdNetworks {
	public final List<String> shown = new ArrayList<String>();
	public String banner;

	public void show(String network, String placement) {
		shown.add(network + ":" + placement);
	}

	public void showBanner(String id) {
		banner = id;
		show("banner", id);
	}

	public void hideBanner() {
		banner = null;
	}
}
