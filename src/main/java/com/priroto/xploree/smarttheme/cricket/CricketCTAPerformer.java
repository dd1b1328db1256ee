/*
 * Opens the link behind a tapped cricket score event, or returns that link without opening it.
 * Both paths scan the event's potential actions twice, first every CommentaryAction target and
 * then every ViewAction target, and stop at the first URL that works. handleCricketPotentialAction
 * adds a one-second debounce held in static state that all callers share, and it hands each launch
 * to launchCricketAction, which tries a custom tab or an intent.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.xploree.helper.ChromeCustomTabsHelper;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.URLDecoder;

import java.util.List;

import timber.log.Timber;

public class CricketCTAPerformer {

	private static long lastClickTime = 0L;
	//no re-trigger within one second
	private static final int DEBOUNCE_TIME = 1000;

	/**
	 * Returns the URL that was opened, or null when the tap is debounced, the event is null, or no
	 * target launched.
	 */
	public static String handleCricketPotentialAction(Context context, BroadcastEvent broadcastEvent) {

		String actionUrl = null;
		long now = System.currentTimeMillis();
		// lastClickTime is updated at the end of every call, ignored ones included, so each tap
		// restarts the window. Taps at 0, 600 and 1400 ms run only the first, because 1400 - 600 =
		// 800, which is below 1000.
		long clickDelay = now - lastClickTime;
		if (clickDelay >= DEBOUNCE_TIME) {
			if (broadcastEvent != null) {
				boolean isLaunched = false;
				List<PotentialAction> potentialActions = broadcastEvent.getPotentialAction();
				if (potentialActions != null) {
					//Check for commentary first, if not found then check for view action in potential action
					for (PotentialAction action : potentialActions) {
						if ("CommentaryAction".equals(action.getType())) {
							List<EntryPoint> targetEntryPoints = action.getTarget();
							if (targetEntryPoints != null) {
								for (EntryPoint entryPoint : targetEntryPoints) {
									String url = URLDecoder.getActualURL(context, broadcastEvent, entryPoint, null);
									// A null URL counts as launched in launchCricketAction, so it
									// ends the search and leaves the returned URL null.
									isLaunched = launchCricketAction(context, url);
									if (isLaunched) {
										actionUrl = url;
										break;
									}
								}
								if (isLaunched) {
									break;
								}
							}
						}
					}

					// ViewAction targets are tried only when no commentary target launched, and
					// the labelled break exits both loops at the first success.
					if (!isLaunched) {
						outerLoop:
						for (PotentialAction action : potentialActions) {
							if ("ViewAction".equals(action.getType())) {

								List<EntryPoint> entryPoints = action.getTarget();
								if (entryPoints != null) {
									for (EntryPoint entryPoint : entryPoints) {
										String url = URLDecoder.getActualURL(context, broadcastEvent, entryPoint, null);
										isLaunched = launchCricketAction(context, url);
										if (isLaunched) {
											actionUrl = url;
											break outerLoop;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		lastClickTime = now;
		return actionUrl;
	}

	private static boolean launchCricketAction(Context context, String actionUrl) {
		boolean isLaunched = false;
		if (actionUrl != null) {
			actionUrl = actionUrl.trim();
			String currentEditor = XploreeExtensionManager.getInstance().getCurrentEditorsApplicationName();
			boolean shouldOpenInInternalBrowser = false;
			// Asks for the internal browser only when the current editor's application name is
			// known and differs, ignoring case, from the package name compared here.
			if (currentEditor == null || currentEditor.equalsIgnoreCase("com.priroto.xploree.app")) {
				shouldOpenInInternalBrowser = false;
			} else {
				shouldOpenInInternalBrowser = true;
			}
			ChromeCustomTabsHelper mChromeCustomTabHelper = ChromeCustomTabsHelper.getInstance();
			boolean supportsChromeCustomTab = mChromeCustomTabHelper.hasAnyCustomTabPackage(context);
			// Without custom-tab support the URL goes straight to CTAPerformer. With support, a
			// custom tab is tried first, and CTAPerformer runs only if that fails.
			if (!supportsChromeCustomTab) {
				isLaunched = CTAPerformer.launchActionIntent(context, actionUrl, false, shouldOpenInInternalBrowser);
			} else {
				Timber.d("CTA...Device chrome: has custom tab support...");
				isLaunched = mChromeCustomTabHelper.openCustomTabWithViewContext(context, actionUrl, false, "", true);
				if (!isLaunched) {
					isLaunched = CTAPerformer.launchActionIntent(context, actionUrl, false, shouldOpenInInternalBrowser);
				}
			}
		} else {
			//Assuming that it will be not enter into any other click of potential action
			isLaunched = true;
		}
		return isLaunched;
	}

	/**
	 * Uses the same two-pass order as handleCricketPotentialAction but never launches, debounces
	 * or touches lastClickTime. Null or empty URLs are skipped rather than accepted, so a null
	 * result means no usable target was found.
	 */
	public static String getActionUrl(Context context, BroadcastEvent broadcastEvent) {

		String actionUrl = null;
		boolean isUrlFound = false;
		if (broadcastEvent != null) {
			List<PotentialAction> potentialActions = broadcastEvent.getPotentialAction();
			if (potentialActions != null) {
				//Check for commentary first, if not found then check for view action in potential action
				for (PotentialAction action : potentialActions) {
					if ("CommentaryAction".equals(action.getType())) {
						List<EntryPoint> targetEntryPoints = action.getTarget();
						if (targetEntryPoints != null) {
							for (EntryPoint entryPoint : targetEntryPoints) {
								String url = URLDecoder.getActualURL(context, broadcastEvent, entryPoint, null);
								if (!TextUtils.isEmpty(url)) {
									actionUrl = url;
									isUrlFound = true;
									break;
								}
							}
							if (isUrlFound) {
								break;
							}
						}
					}
				}

				if (!isUrlFound) {
					outerLoop:
					for (PotentialAction action : potentialActions) {
						if ("ViewAction".equals(action.getType())) {

							List<EntryPoint> entryPoints = action.getTarget();
							if (entryPoints != null) {
								for (EntryPoint entryPoint : entryPoints) {
									String url = URLDecoder.getActualURL(context, broadcastEvent, entryPoint, null);
									if (!TextUtils.isEmpty(url)) {
										actionUrl = url;
										break outerLoop;
									}
								}
							}
						}
					}
				}
			}
		}
		return actionUrl;
	}
}
