/*
 * Holds the table of in-app products and runs the billing-support check that ends in a native
 * callback. A caller passes a native handle and a list of requested ids to initPaymentProvider.
 * That method stores both in static fields and posts CheckBillingSupport to the UI thread. That
 * task builds a PaymentWrapper and filters the stored ids against the catalog through
 * getAvailableProducts. It turns the wrapper's support answer into a status code and posts
 * ReportInitFinished through Globals.runOnAppThread. ReportInitFinished hands the stored handle,
 * the filtered ids and the status to the native initFinished, while getProduct and getCydevanID
 * look catalog entries up by key and by second id.
 */
package com.cydevan.fusion.GooglePlayInAppBilling;

import com.cydevan.fusion.App;
import com.cydevan.fusion.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Static catalog and init state for in-app billing. The keys of sm_catalog are the ids the caller
 * requests and gets back. Each value also carries a second id, which getCydevanID uses for reverse
 * lookup. All state is static, so only one initialisation is tracked at a time. A second
 * initPaymentProvider call overwrites the handle and requested ids of the first.
 */
public class PaymentProviderHandler {
	/**
	 * Implemented in native code, since the method has no Java body and is bound through JNI.
	 * ReportInitFinished.run calls it with three values: sm_handle as stored at that moment, the
	 * ids that survived the catalog filter (possibly an empty array, but not null on that path),
	 * and a status. In the shown code that status is either STATUS_OK or STATUS_NO_PROVIDER. The
	 * handle goes back exactly as initPaymentProvider last stored it.
	 */
	static native void initFinished(long handle, String[] ids, int status);
	/**
	 * The message string is built at each call site before this check runs, so the concatenations
	 * in the callers still happen when logging is off; only the println is skipped. Output goes to
	 * System.out.
	 */
	private static void log(String message) {if (ENABLE_LOGGING) System.out.println(message);}

	/**
	 * A compile-time constant, so with false the compiler can drop the println branch in log
	 * entirely. Setting it to true prints each requested id, each unknown id found during
	 * filtering and each reverse-lookup hit.
	 */
	private static final boolean ENABLE_LOGGING = false;

	/**
	 * Holds the caller's array reference itself, because initPaymentProvider assigns it without
	 * copying. getAvailableProducts reads it later on the UI thread, so if the caller changes the
	 * array's elements before CheckBillingSupport runs, the filtered result reflects those
	 * changes. It is null until the first initPaymentProvider call, and a later call that passes
	 * null sets it back to null.
	 */
	private static String[] sm_reqProductIds   = null;
	private static String[] sm_availableProductIds = null;
	/**
	 * An opaque value from the native caller, kept only so that ReportInitFinished can hand it
	 * back to initFinished. It is zero until the first initPaymentProvider call. Being
	 * package-private and static, it is read directly by ReportInitFinished.run and is not passed
	 * through either task's constructor.
	 */
	static long sm_handle = 0;
	
	/**
	 * Status codes reach initFinished as plain ints.
	 */
	private static final int STATUS_OK             =0;
	private static final int STATUS_NO_NETWORK     =1;
	private static final int STATUS_NO_PROVIDER    =2;
	private static final int STATUS_NO_PRODUCT     =3;
	
	/**
	 * Raw HashMap from requested id to Product. It is filled only in the static initializer and,
	 * being private, is never changed afterwards. So UI-thread and GL-thread readers all see the
	 * complete map once the class is initialised. Keys are case-sensitive: an id that differs only
	 * in letter case is not found. Iteration order is unspecified, which matters only to
	 * getCydevanID.
	 */
	private static final HashMap sm_catalog = new HashMap();
	static {
		// Each put replaces any earlier entry with the same key, so a repeated key would silently
		// keep only the later line. Every second id is currently unique, which getCydevanID relies
		// on to return one definite key. Most entries use one string for both key and second id.
		// In this entry the key has an extra trailing digit, so getProduct finds it only by the
		// key and getCydevanID only by the second id.
		sm_catalog.put("com.clickgamer.angrybirds.mightyeagle2", new Product("Mighty Eagle", "com.cydevan.angrybirds.mightyeagle"));
		// From here on, most entries use the same string for key and second id. getProduct and
		// getCydevanID both resolve such an entry with that one string, and a getCydevanID hit
		// returns a key equal to its argument.
		sm_catalog.put("com.cydevan.angrybirds.removeads", new Product("Remove Ads", "com.cydevan.angrybirds.removeads"));
		// The numbered suffixes .1 to .4 mark separate entries with separate keys. Lookups match
		// the whole string, so no suffix is parsed, ranged or compared as a number.
		sm_catalog.put("com.cydevan.angrybirds.superseed.1", new Product("Super Seeds x10", "com.cydevan.angrybirds.superseed.1"));
		sm_catalog.put("com.cydevan.angrybirds.superseed.2", new Product("Super Seeds x30", "com.cydevan.angrybirds.superseed.2"));
		sm_catalog.put("com.cydevan.angrybirds.superseed.3", new Product("Super Seeds x80", "com.cydevan.angrybirds.superseed.3"));
		sm_catalog.put("com.cydevan.angrybirds.superseed.4", new Product("Super Seeds x180", "com.cydevan.angrybirds.superseed.4"));
		sm_catalog.put("com.cydevan.angrybirds.kingsling.1", new Product("King Sling x10", "com.cydevan.angrybirds.kingsling.1"));
		sm_catalog.put("com.cydevan.angrybirds.kingsling.2", new Product("King Sling x30", "com.cydevan.angrybirds.kingsling.2"));
		sm_catalog.put("com.cydevan.angrybirds.kingsling.3", new Product("King Sling x80", "com.cydevan.angrybirds.kingsling.3"));
		sm_catalog.put("com.cydevan.angrybirds.kingsling.4", new Product("King Sling x180", "com.cydevan.angrybirds.kingsling.4"));
		sm_catalog.put("com.cydevan.angrybirds.slingscope.1", new Product("Sling Scope x10", "com.cydevan.angrybirds.slingscope.1"));
		sm_catalog.put("com.cydevan.angrybirds.slingscope.2", new Product("Sling Scope x30", "com.cydevan.angrybirds.slingscope.2"));
		sm_catalog.put("com.cydevan.angrybirds.slingscope.3", new Product("Sling Scope x80", "com.cydevan.angrybirds.slingscope.3"));
		sm_catalog.put("com.cydevan.angrybirds.slingscope.4", new Product("Sling Scope x180", "com.cydevan.angrybirds.slingscope.4"));
		sm_catalog.put("com.cydevan.angrybirds.birdquake.1", new Product("Birdsquake x10", "com.cydevan.angrybirds.birdquake.1"));
		sm_catalog.put("com.cydevan.angrybirds.birdquake.2", new Product("Birdsquake x30", "com.cydevan.angrybirds.birdquake.2"));
		sm_catalog.put("com.cydevan.angrybirds.birdquake.3", new Product("Birdsquake x80", "com.cydevan.angrybirds.birdquake.3"));
		sm_catalog.put("com.cydevan.angrybirds.birdquake.4", new Product("Birdsquake x180", "com.cydevan.angrybirds.birdquake.4"));
		sm_catalog.put("com.cydevan.angrybirds.bundle.1", new Product("All-in-One Bundle x20", "com.cydevan.angrybirds.bundle.1"));
		sm_catalog.put("com.cydevan.angrybirds.bundle.2", new Product("All-in-One Bundle x60", "com.cydevan.angrybirds.bundle.2"));
		sm_catalog.put("com.cydevan.angrybirds.bundle.3", new Product("All-in-One Bundle x240", "com.cydevan.angrybirds.bundle.3"));
		// In this group the pack size appears only in the display name. No field that a lookup
		// reads carries the size, so changing a display name never changes which id resolves.
		sm_catalog.put("com.cydevan.angrybirds.bundle.4", new Product("All-in-One Bundle x500", "com.cydevan.angrybirds.bundle.4"));
		// Key and second id differ only in letter case. String.equals is case-sensitive, so
		// getProduct needs the mixed-case form and getCydevanID the lower-case one.
		sm_catalog.put("com.cydevan.AngryBirdsSpace.removeads", new Product("Remove advertisements", "com.cydevan.angrybirdsspace.removeads"));
		// In this entry and the next three, the second id is a bare name with no dotted prefix.
		// getCydevanID maps that bare name back to the full mixed-case key.
		sm_catalog.put("com.cydevan.AngryBirdsSpace.spaceeaglesmall", new Product("Space Eagle small pack", "spaceeaglesmall"));
		sm_catalog.put("com.cydevan.AngryBirdsSpace.spaceeaglemedium", new Product("Space Eagle medium pack", "spaceeaglemedium"));
		sm_catalog.put("com.cydevan.AngryBirdsSpace.spaceeaglelarge", new Product("Space Eagle large pack", "spaceeaglelarge"));
		sm_catalog.put("com.cydevan.AngryBirdsSpace.spaceeaglehuge", new Product("Space Eagle huge pack", "spaceeaglehuge"));
		// This block and the ones below repeat each item under four key prefixes: a free and a
		// premium segment, each with and without the hd suffix on the app segment. Every variant
		// is its own entry with its own copy of the display name. Adding an item under one prefix
		// does not make it resolvable under the other three.
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.flockofbirds.1", new Product("Flock of Birds small pack", "com.cydevan.angrybirdsspace.premium.flockofbirds.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.flockofbirds.2", new Product("Flock of Birds medium pack", "com.cydevan.angrybirdsspace.premium.flockofbirds.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.flockofbirds.3", new Product("Flock of Birds large pack", "com.cydevan.angrybirdsspace.premium.flockofbirds.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.flockofbirds.4", new Product("Flock of Birds huge pack", "com.cydevan.angrybirdsspace.premium.flockofbirds.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.flockofbirds.1", new Product("Flock of Birds small pack", "com.cydevan.angrybirdsspace.free.flockofbirds.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.flockofbirds.2", new Product("Flock of Birds medium pack", "com.cydevan.angrybirdsspace.free.flockofbirds.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.flockofbirds.3", new Product("Flock of Birds large pack", "com.cydevan.angrybirdsspace.free.flockofbirds.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.flockofbirds.4", new Product("Flock of Birds huge pack", "com.cydevan.angrybirdsspace.free.flockofbirds.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.flockofbirds.1", new Product("Flock of Birds small pack", "com.cydevan.angrybirdsspacehd.premium.flockofbirds.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.flockofbirds.2", new Product("Flock of Birds medium pack", "com.cydevan.angrybirdsspacehd.premium.flockofbirds.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.flockofbirds.3", new Product("Flock of Birds large pack", "com.cydevan.angrybirdsspacehd.premium.flockofbirds.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.flockofbirds.4", new Product("Flock of Birds huge pack", "com.cydevan.angrybirdsspacehd.premium.flockofbirds.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.flockofbirds.1", new Product("Flock of Birds small pack", "com.cydevan.angrybirdsspacehd.free.flockofbirds.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.flockofbirds.2", new Product("Flock of Birds medium pack", "com.cydevan.angrybirdsspacehd.free.flockofbirds.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.flockofbirds.3", new Product("Flock of Birds large pack", "com.cydevan.angrybirdsspacehd.free.flockofbirds.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.flockofbirds.4", new Product("Flock of Birds huge pack", "com.cydevan.angrybirdsspacehd.free.flockofbirds.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.inflatepigs.1", new Product("Inflate Pigs small pack", "com.cydevan.angrybirdsspace.premium.inflatepigs.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.inflatepigs.2", new Product("Inflate Pigs medium pack", "com.cydevan.angrybirdsspace.premium.inflatepigs.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.inflatepigs.3", new Product("Inflate Pigs large pack", "com.cydevan.angrybirdsspace.premium.inflatepigs.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.inflatepigs.4", new Product("Inflate Pigs huge pack", "com.cydevan.angrybirdsspace.premium.inflatepigs.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.1", new Product("Inflate Pigs small pack", "com.cydevan.angrybirdsspace.free.inflatepigs.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.2", new Product("Inflate Pigs medium pack", "com.cydevan.angrybirdsspace.free.inflatepigs.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.3", new Product("Inflate Pigs large pack", "com.cydevan.angrybirdsspace.free.inflatepigs.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.4", new Product("Inflate Pigs huge pack", "com.cydevan.angrybirdsspace.free.inflatepigs.4"));
		// This key ends in .44 and is a separate entry from the .4 key above it. Lookups compare
		// whole strings, so a request for one of them never resolves to the other, and
		// getAvailableProducts keeps each only if it is requested exactly.
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.44", new Product("Inflate Pigs huge pack", "com.cydevan.angrybirdsspace.free.inflatepigs.44"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.inflatepigs.1", new Product("Inflate Pigs small pack", "com.cydevan.angrybirdsspacehd.premium.inflatepigs.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.inflatepigs.2", new Product("Inflate Pigs medium pack", "com.cydevan.angrybirdsspacehd.premium.inflatepigs.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.inflatepigs.3", new Product("Inflate Pigs large pack", "com.cydevan.angrybirdsspacehd.premium.inflatepigs.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.inflatepigs.4", new Product("Inflate Pigs huge pack", "com.cydevan.angrybirdsspacehd.premium.inflatepigs.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.inflatepigs.1", new Product("Inflate Pigs small pack", "com.cydevan.angrybirdsspacehd.free.inflatepigs.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.inflatepigs.2", new Product("Inflate Pigs medium pack", "com.cydevan.angrybirdsspacehd.free.inflatepigs.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.inflatepigs.3", new Product("Inflate Pigs large pack", "com.cydevan.angrybirdsspacehd.free.inflatepigs.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.inflatepigs.4", new Product("Inflate Pigs huge pack", "com.cydevan.angrybirdsspacehd.free.inflatepigs.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.antennaegg.1", new Product("Antenna Egg small pack", "com.cydevan.angrybirdsspace.premium.antennaegg.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.antennaegg.2", new Product("Antenna Egg medium pack", "com.cydevan.angrybirdsspace.premium.antennaegg.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.antennaegg.3", new Product("Antenna Egg large pack", "com.cydevan.angrybirdsspace.premium.antennaegg.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.antennaegg.4", new Product("Antenna Egg huge pack", "com.cydevan.angrybirdsspace.premium.antennaegg.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.antennaegg.1", new Product("Antenna Egg small pack", "com.cydevan.angrybirdsspace.free.antennaegg.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.antennaegg.2", new Product("Antenna Egg medium pack", "com.cydevan.angrybirdsspace.free.antennaegg.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.antennaegg.3", new Product("Antenna Egg large pack", "com.cydevan.angrybirdsspace.free.antennaegg.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.antennaegg.4", new Product("Antenna Egg huge pack", "com.cydevan.angrybirdsspace.free.antennaegg.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.antennaegg.1", new Product("Antenna Egg small pack", "com.cydevan.angrybirdsspacehd.premium.antennaegg.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.antennaegg.2", new Product("Antenna Egg medium pack", "com.cydevan.angrybirdsspacehd.premium.antennaegg.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.antennaegg.3", new Product("Antenna Egg large pack", "com.cydevan.angrybirdsspacehd.premium.antennaegg.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.antennaegg.4", new Product("Antenna Egg huge pack", "com.cydevan.angrybirdsspacehd.premium.antennaegg.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.antennaegg.1", new Product("Antenna Egg small pack", "com.cydevan.angrybirdsspacehd.free.antennaegg.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.antennaegg.2", new Product("Antenna Egg medium pack", "com.cydevan.angrybirdsspacehd.free.antennaegg.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.antennaegg.3", new Product("Antenna Egg large pack", "com.cydevan.angrybirdsspacehd.free.antennaegg.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.antennaegg.4", new Product("Antenna Egg huge pack", "com.cydevan.angrybirdsspacehd.free.antennaegg.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.bundle.1", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.premium.bundle.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.bundle.2", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.premium.bundle.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.bundle.3", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.premium.bundle.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.bundle.4", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.premium.bundle.4"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.bundle.1", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.free.bundle.1"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.bundle.2", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.free.bundle.2"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.bundle.3", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.free.bundle.3"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.bundle.4", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.free.bundle.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.bundle.1", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.premium.bundle.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.bundle.2", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.premium.bundle.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.bundle.3", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.premium.bundle.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.bundle.4", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.premium.bundle.4"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.bundle.1", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.free.bundle.1"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.bundle.2", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.free.bundle.2"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.bundle.3", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.free.bundle.3"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.bundle.4", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.free.bundle.4"));
		// This entry also pairs a mixed-case key with a bare second id. getCydevanID on the bare
		// name returns the full mixed-case key, while getProduct finds the entry only by that full
		// key.
		sm_catalog.put("com.cydevan.AngryBirdsSpace.levelpackdangerzone", new Product("Danger Zone episode", "levelpackdangerzone"));
		// The .5 tier is added here for each of the four prefix variants of each item, after the
		// .1 to .4 tiers above. Where an entry sits in this block has no effect on lookups,
		// because HashMap iteration does not follow insertion order.
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.flockofbirds.5", new Product("Flock of Birds mega pack", "com.cydevan.angrybirdsspace.premium.flockofbirds.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.flockofbirds.5", new Product("Flock of Birds mega pack", "com.cydevan.angrybirdsspace.free.flockofbirds.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.flockofbirds.5", new Product("Flock of Birds mega pack", "com.cydevan.angrybirdsspacehd.premium.flockofbirds.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.flockofbirds.5", new Product("Flock of Birds mega pack", "com.cydevan.angrybirdsspacehd.free.flockofbirds.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.inflatepigs.5", new Product("Inflate Pigs mega pack", "com.cydevan.angrybirdsspace.premium.inflatepigs.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.inflatepigs.5", new Product("Inflate Pigs mega pack", "com.cydevan.angrybirdsspace.free.inflatepigs.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.inflatepigs.5", new Product("Inflate Pigs mega pack", "com.cydevan.angrybirdsspacehd.premium.inflatepigs.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.inflatepigs.5", new Product("Inflate Pigs mega pack", "com.cydevan.angrybirdsspacehd.free.inflatepigs.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.antennaegg.5", new Product("Antenna Egg mega pack", "com.cydevan.angrybirdsspace.premium.antennaegg.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.antennaegg.5", new Product("Antenna Egg mega pack", "com.cydevan.angrybirdsspace.free.antennaegg.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.antennaegg.5", new Product("Antenna Egg mega pack", "com.cydevan.angrybirdsspacehd.premium.antennaegg.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.antennaegg.5", new Product("Antenna Egg mega pack", "com.cydevan.angrybirdsspacehd.free.antennaegg.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.premium.bundle.5", new Product("Mega All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.premium.bundle.5"));
		sm_catalog.put("com.cydevan.angrybirdsspace.free.bundle.5", new Product("Mega All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspace.free.bundle.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.premium.bundle.5", new Product("Mega All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.premium.bundle.5"));
		sm_catalog.put("com.cydevan.angrybirdsspacehd.free.bundle.5", new Product("Mega All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsspacehd.free.bundle.5"));
		// Entries here come in pairs: one key with the plain app segment and one with the hd
		// suffix. Each pair shares its display name, and each second id copies its own key.
		sm_catalog.put("com.cydevan.angrybirdsstarwars.mightyfalconsmall", new Product("Mighty Falcon Small bundle", "com.cydevan.angrybirdsstarwars.mightyfalconsmall"));
		sm_catalog.put("com.cydevan.angrybirdsstarwars.mightyfalconmedium", new Product("Mighty Falcon Medium bundle", "com.cydevan.angrybirdsstarwars.mightyfalconmedium"));
		sm_catalog.put("com.cydevan.angrybirdsstarwars.mightyfalconlarge", new Product("Mighty Falcon Large bundle", "com.cydevan.angrybirdsstarwars.mightyfalconlarge"));
		sm_catalog.put("com.cydevan.angrybirdsstarwars.mightyfalconhuge", new Product("Mighty Falcon Huge bundle", "com.cydevan.angrybirdsstarwars.mightyfalconhuge"));
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.mightyfalconsmall", new Product("Mighty Falcon Small bundle", "com.cydevan.angrybirdsstarwarshd.mightyfalconsmall"));
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.mightyfalconmedium", new Product("Mighty Falcon Medium bundle", "com.cydevan.angrybirdsstarwarshd.mightyfalconmedium"));
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.mightyfalconlarge", new Product("Mighty Falcon Large bundle", "com.cydevan.angrybirdsstarwarshd.mightyfalconlarge"));
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.mightyfalconhuge", new Product("Mighty Falcon Huge bundle", "com.cydevan.angrybirdsstarwarshd.mightyfalconhuge"));
		// Episode entries follow the same plain and hd pairing as the bundles above, with
		// identical key and second id in each.
		sm_catalog.put("com.cydevan.angrybirdsstarwars.levelpackpathofthejedi", new Product("Path of the Jedi", "com.cydevan.angrybirdsstarwars.levelpackpathofthejedi"));
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.levelpackpathofthejedi", new Product("Path of the Jedi", "com.cydevan.angrybirdsstarwarshd.levelpackpathofthejedi"));
		// Key and second id differ in the app segment here: the second id's segment ends in free,
		// the key's does not. getProduct resolves only the key, and getCydevanID on the second id
		// returns this key. getCydevanID on the key string finds no entry whose second id equals
		// it, so it returns null.
		sm_catalog.put("com.cydevan.angrybirdsstarwars.removeads", new Product("Remove Ads", "com.cydevan.angrybirdsstarwarsfree.removeads"));
		// The hd entry keeps key and second id identical, unlike the one above, so the same string
		// resolves in both directions.
		sm_catalog.put("com.cydevan.angrybirdsstarwarshd.removeads", new Product("Remove Ads", "com.cydevan.angrybirdsstarwarshd.removeads"));
		// In these four keys the trailing digit differs between the plain and hd app segments, and
		// each second id copies its own key. Callers must use the exact digit for each variant;
		// the other digit finds nothing.
		sm_catalog.put("com.cydevan.angrybirdsrio.free.mightyeagle1", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsrio.free.mightyeagle1"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.mightyeagle2", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsriohd.free.mightyeagle2"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.mightyeagle1", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsrio.premium.mightyeagle1"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.mightyeagle2", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsriohd.premium.mightyeagle2"));
		// Display names repeat across the free, premium and hd variants. The name field takes no
		// part in any lookup, so repeated names never collide.
		sm_catalog.put("com.cydevan.angrybirdsrio.free.allinonesmall", new Product("20 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.free.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.allinonemedium", new Product("60 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.free.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.allinonelarge", new Product("140 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.free.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.allinonehuge", new Product("300 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.free.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.allinonesmall", new Product("20 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.premium.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.allinonemedium", new Product("60 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.premium.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.allinonelarge", new Product("140 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.premium.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.allinonehuge", new Product("300 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsrio.premium.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.allinonesmall", new Product("20 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.free.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.allinonemedium", new Product("60 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.free.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.allinonelarge", new Product("140 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.free.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.allinonehuge", new Product("300 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.free.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.allinonesmall", new Product("20 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.premium.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.allinonemedium", new Product("60 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.premium.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.allinonelarge", new Product("140 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.premium.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.allinonehuge", new Product("300 All-in ONE Power-Up bundles", "com.cydevan.angrybirdsriohd.premium.allinonehuge"));
		// Display names here carry the bundle count, but nothing in this class parses the number,
		// so it stays display text only.
		sm_catalog.put("com.cydevan.angrybirdsrio.free.slingscopesmall", new Product("Bundle of 30 Sling Scopes", "com.cydevan.angrybirdsrio.free.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.slingscopemedium", new Product("Bundle of 80 Sling Scopes", "com.cydevan.angrybirdsrio.free.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.slingscopelarge", new Product("Bundle of 170 Sling Scopes", "com.cydevan.angrybirdsrio.free.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.slingscopehuge", new Product("Bundle of 400 Sling Scopes", "com.cydevan.angrybirdsrio.free.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.slingscopesmall", new Product("Bundle of 30 Sling Scopes", "com.cydevan.angrybirdsrio.premium.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.slingscopemedium", new Product("Bundle of 80 Sling Scopes", "com.cydevan.angrybirdsrio.premium.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.slingscopelarge", new Product("Bundle of 170 Sling Scopes", "com.cydevan.angrybirdsrio.premium.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.slingscopehuge", new Product("Bundle of 400 Sling Scopes", "com.cydevan.angrybirdsrio.premium.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.slingscopesmall", new Product("Bundle of 30 Sling Scopes", "com.cydevan.angrybirdsriohd.free.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.slingscopemedium", new Product("Bundle of 80 Sling Scopes", "com.cydevan.angrybirdsriohd.free.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.slingscopelarge", new Product("Bundle of 170 Sling Scopes", "com.cydevan.angrybirdsriohd.free.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.slingscopehuge", new Product("Bundle of 400 Sling Scopes", "com.cydevan.angrybirdsriohd.free.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.slingscopesmall", new Product("Bundle of 30 Sling Scopes", "com.cydevan.angrybirdsriohd.premium.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.slingscopemedium", new Product("Bundle of 80 Sling Scopes", "com.cydevan.angrybirdsriohd.premium.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.slingscopelarge", new Product("Bundle of 170 Sling Scopes", "com.cydevan.angrybirdsriohd.premium.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.slingscopehuge", new Product("Bundle of 400 Sling Scopes", "com.cydevan.angrybirdsriohd.premium.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.superseedsmall", new Product("Bundle of 30 Super Seeds", "com.cydevan.angrybirdsrio.free.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.superseedmedium", new Product("Bundle of 80 Super Seeds", "com.cydevan.angrybirdsrio.free.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.superseedlarge", new Product("Bundle of 170 Super Seeds", "com.cydevan.angrybirdsrio.free.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.superseedhuge", new Product("Bundle of 400 Super Seeds", "com.cydevan.angrybirdsrio.free.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.superseedsmall", new Product("Bundle of 30 Super Seeds", "com.cydevan.angrybirdsrio.premium.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.superseedmedium", new Product("Bundle of 80 Super Seeds", "com.cydevan.angrybirdsrio.premium.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.superseedlarge", new Product("Bundle of 170 Super Seeds", "com.cydevan.angrybirdsrio.premium.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.superseedhuge", new Product("Bundle of 400 Super Seeds", "com.cydevan.angrybirdsrio.premium.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.superseedsmall", new Product("Bundle of 30 Super Seeds", "com.cydevan.angrybirdsriohd.free.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.superseedmedium", new Product("Bundle of 80 Super Seeds", "com.cydevan.angrybirdsriohd.free.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.superseedlarge", new Product("Bundle of 170 Super Seeds", "com.cydevan.angrybirdsriohd.free.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.superseedhuge", new Product("Bundle of 400 Super Seeds", "com.cydevan.angrybirdsriohd.free.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.superseedsmall", new Product("Bundle of 30 Super Seeds", "com.cydevan.angrybirdsriohd.premium.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.superseedmedium", new Product("Bundle of 80 Super Seeds", "com.cydevan.angrybirdsriohd.premium.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.superseedlarge", new Product("Bundle of 170 Super Seeds", "com.cydevan.angrybirdsriohd.premium.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.superseedhuge", new Product("Bundle of 400 Super Seeds", "com.cydevan.angrybirdsriohd.premium.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.sambaburstsmall", new Product("Bundle of 30 Samba Bursts", "com.cydevan.angrybirdsrio.free.sambaburstsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.sambaburstmedium", new Product("Bundle of 80 Samba Bursts", "com.cydevan.angrybirdsrio.free.sambaburstmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.sambaburstlarge", new Product("Bundle of 170 Samba Bursts", "com.cydevan.angrybirdsrio.free.sambaburstlarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.sambabursthuge", new Product("Bundle of 400 Samba Bursts", "com.cydevan.angrybirdsrio.free.sambabursthuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.sambaburstsmall", new Product("Bundle of 30 Samba Bursts", "com.cydevan.angrybirdsrio.premium.sambaburstsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.sambaburstmedium", new Product("Bundle of 80 Samba Bursts", "com.cydevan.angrybirdsrio.premium.sambaburstmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.sambaburstlarge", new Product("Bundle of 170 Samba Bursts", "com.cydevan.angrybirdsrio.premium.sambaburstlarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.sambabursthuge", new Product("Bundle of 400 Samba Bursts", "com.cydevan.angrybirdsrio.premium.sambabursthuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.sambaburstsmall", new Product("Bundle of 30 Samba Bursts", "com.cydevan.angrybirdsriohd.free.sambaburstsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.sambaburstmedium", new Product("Bundle of 80 Samba Bursts", "com.cydevan.angrybirdsriohd.free.sambaburstmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.sambaburstlarge", new Product("Bundle of 170 Samba Bursts", "com.cydevan.angrybirdsriohd.free.sambaburstlarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.sambabursthuge", new Product("Bundle of 400 Samba Bursts", "com.cydevan.angrybirdsriohd.free.sambabursthuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.sambaburstsmall", new Product("Bundle of 30 Samba Bursts", "com.cydevan.angrybirdsriohd.premium.sambaburstsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.sambaburstmedium", new Product("Bundle of 80 Samba Bursts", "com.cydevan.angrybirdsriohd.premium.sambaburstmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.sambaburstlarge", new Product("Bundle of 170 Samba Bursts", "com.cydevan.angrybirdsriohd.premium.sambaburstlarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.sambabursthuge", new Product("Bundle of 400 Samba Bursts", "com.cydevan.angrybirdsriohd.premium.sambabursthuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.tntdropsmall", new Product("Bundle of 30 TNT Drops", "com.cydevan.angrybirdsrio.free.tntdropsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.tntdropmedium", new Product("Bundle of 80 TNT Drops", "com.cydevan.angrybirdsrio.free.tntdropmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.tntdroplarge", new Product("Bundle of 170 TNT Drops", "com.cydevan.angrybirdsrio.free.tntdroplarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.free.tntdrophuge", new Product("Bundle of 400 TNT Drops", "com.cydevan.angrybirdsrio.free.tntdrophuge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.tntdropsmall", new Product("Bundle of 30 TNT Drops", "com.cydevan.angrybirdsrio.premium.tntdropsmall"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.tntdropmedium", new Product("Bundle of 80 TNT Drops", "com.cydevan.angrybirdsrio.premium.tntdropmedium"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.tntdroplarge", new Product("Bundle of 170 TNT Drops", "com.cydevan.angrybirdsrio.premium.tntdroplarge"));
		sm_catalog.put("com.cydevan.angrybirdsrio.premium.tntdrophuge", new Product("Bundle of 400 TNT Drops", "com.cydevan.angrybirdsrio.premium.tntdrophuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.tntdropsmall", new Product("Bundle of 30 TNT Drops", "com.cydevan.angrybirdsriohd.free.tntdropsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.tntdropmedium", new Product("Bundle of 80 TNT Drops", "com.cydevan.angrybirdsriohd.free.tntdropmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.tntdroplarge", new Product("Bundle of 170 TNT Drops", "com.cydevan.angrybirdsriohd.free.tntdroplarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.free.tntdrophuge", new Product("Bundle of 400 TNT Drops", "com.cydevan.angrybirdsriohd.free.tntdrophuge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.tntdropsmall", new Product("Bundle of 30 TNT Drops", "com.cydevan.angrybirdsriohd.premium.tntdropsmall"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.tntdropmedium", new Product("Bundle of 80 TNT Drops", "com.cydevan.angrybirdsriohd.premium.tntdropmedium"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.tntdroplarge", new Product("Bundle of 170 TNT Drops", "com.cydevan.angrybirdsriohd.premium.tntdroplarge"));
		sm_catalog.put("com.cydevan.angrybirdsriohd.premium.tntdrophuge", new Product("Bundle of 400 TNT Drops", "com.cydevan.angrybirdsriohd.premium.tntdrophuge"));
		// Each item below appears under the plain and hd app segments, with free and premium
		// variants. The unlimited-use entry in each variant has no size word, while the other
		// items come in small, medium, large and huge keys.
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.mightyeagle", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsseasons.free.mightyeagle"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.allinonesmall", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.free.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.allinonemedium", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.free.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.allinonelarge", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.free.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.allinonehuge", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.free.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.slingscopesmall", new Product("Small Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.free.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.slingscopemedium", new Product("Medium Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.free.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.slingscopelarge", new Product("Large Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.free.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.slingscopehuge", new Product("Huge Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.free.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.superseedsmall", new Product("Small Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.free.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.superseedmedium", new Product("Medium Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.free.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.superseedlarge", new Product("Large Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.free.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.superseedhuge", new Product("Huge Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.free.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.homingbirdsmall", new Product("Small Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.free.homingbirdsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.homingbirdmedium", new Product("Medium Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.free.homingbirdmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.homingbirdlarge", new Product("Large Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.free.homingbirdlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.homingbirdhuge", new Product("Huge Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.free.homingbirdhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.pigbloatsmall", new Product("Small Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.free.pigbloatsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.pigbloatmedium", new Product("Medium Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.free.pigbloatmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.pigbloatlarge", new Product("Large Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.free.pigbloatlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.free.pigbloathuge", new Product("Huge Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.free.pigbloathuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.mightyeagle", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsseasons.premium.mightyeagle"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.allinonesmall", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.premium.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.allinonemedium", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.premium.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.allinonelarge", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.premium.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.allinonehuge", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasons.premium.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.slingscopesmall", new Product("Small Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.premium.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.slingscopemedium", new Product("Medium Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.premium.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.slingscopelarge", new Product("Large Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.premium.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.slingscopehuge", new Product("Huge Bundle of Sling Scopes", "com.cydevan.angrybirdsseasons.premium.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.superseedsmall", new Product("Small Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.premium.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.superseedmedium", new Product("Medium Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.premium.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.superseedlarge", new Product("Large Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.premium.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.superseedhuge", new Product("Huge Bundle of Super Seeds", "com.cydevan.angrybirdsseasons.premium.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.homingbirdsmall", new Product("Small Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.premium.homingbirdsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.homingbirdmedium", new Product("Medium Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.premium.homingbirdmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.homingbirdlarge", new Product("Large Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.premium.homingbirdlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.homingbirdhuge", new Product("Huge Bundle of Homing Birds", "com.cydevan.angrybirdsseasons.premium.homingbirdhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.pigbloatsmall", new Product("Small Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.premium.pigbloatsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.pigbloatmedium", new Product("Medium Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.premium.pigbloatmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.pigbloatlarge", new Product("Large Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.premium.pigbloatlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasons.premium.pigbloathuge", new Product("Huge Bundle of Pig Bloats", "com.cydevan.angrybirdsseasons.premium.pigbloathuge"));
		// From here the hd app segment repeats the item list above, and each second id again
		// copies its key.
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.mightyeagle", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsseasonshd.free.mightyeagle"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.allinonesmall", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.free.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.allinonemedium", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.free.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.allinonelarge", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.free.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.allinonehuge", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.free.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.slingscopesmall", new Product("Small Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.free.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.slingscopemedium", new Product("Medium Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.free.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.slingscopelarge", new Product("Large Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.free.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.slingscopehuge", new Product("Huge Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.free.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.superseedsmall", new Product("Small Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.free.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.superseedmedium", new Product("Medium Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.free.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.superseedlarge", new Product("Large Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.free.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.superseedhuge", new Product("Huge Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.free.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.homingbirdsmall", new Product("Small Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.free.homingbirdsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.homingbirdmedium", new Product("Medium Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.free.homingbirdmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.homingbirdlarge", new Product("Large Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.free.homingbirdlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.homingbirdhuge", new Product("Huge Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.free.homingbirdhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.pigbloatsmall", new Product("Small Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.free.pigbloatsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.pigbloatmedium", new Product("Medium Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.free.pigbloatmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.pigbloatlarge", new Product("Large Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.free.pigbloatlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.free.pigbloathuge", new Product("Huge Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.free.pigbloathuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.mightyeagle", new Product("Unlimited use of the Mighty Eagle", "com.cydevan.angrybirdsseasonshd.premium.mightyeagle"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.allinonesmall", new Product("Small All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.premium.allinonesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.allinonemedium", new Product("Medium All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.premium.allinonemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.allinonelarge", new Product("Large All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.premium.allinonelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.allinonehuge", new Product("Huge All-in ONE Power-Up Bundle", "com.cydevan.angrybirdsseasonshd.premium.allinonehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.slingscopesmall", new Product("Small Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.premium.slingscopesmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.slingscopemedium", new Product("Medium Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.premium.slingscopemedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.slingscopelarge", new Product("Large Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.premium.slingscopelarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.slingscopehuge", new Product("Huge Bundle of Sling Scopes", "com.cydevan.angrybirdsseasonshd.premium.slingscopehuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.superseedsmall", new Product("Small Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.premium.superseedsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.superseedmedium", new Product("Medium Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.premium.superseedmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.superseedlarge", new Product("Large Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.premium.superseedlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.superseedhuge", new Product("Huge Bundle of Super Seeds", "com.cydevan.angrybirdsseasonshd.premium.superseedhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.homingbirdsmall", new Product("Small Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.premium.homingbirdsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.homingbirdmedium", new Product("Medium Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.premium.homingbirdmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.homingbirdlarge", new Product("Large Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.premium.homingbirdlarge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.homingbirdhuge", new Product("Huge Bundle of Homing Birds", "com.cydevan.angrybirdsseasonshd.premium.homingbirdhuge"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.pigbloatsmall", new Product("Small Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.premium.pigbloatsmall"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.pigbloatmedium", new Product("Medium Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.premium.pigbloatmedium"));
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.pigbloatlarge", new Product("Large Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.premium.pigbloatlarge"));
		// Adding a product means one more put in this block. No other part of the class lists ids,
		// so getProduct, getAvailableProducts and getCydevanID all pick up a new entry without
		// further changes.
		sm_catalog.put("com.cydevan.angrybirdsseasonshd.premium.pigbloathuge", new Product("Huge Bundle of Pig Bloats", "com.cydevan.angrybirdsseasonshd.premium.pigbloathuge"));
	}

	/**
	 * Filters sm_reqProductIds down to the ids that have a catalog entry, keeping request order
	 * and any repeats. For example, a request of {p1, p2, p1} where only p1 is a catalog key
	 * yields {p1, p1}, and p2 is logged as unknown. A null or empty request, or one with no known
	 * ids, yields a new empty array, so the result is never null. The static field is read at call
	 * time, which for CheckBillingSupport is when it runs on the UI thread.
	 */
	static String[] getAvailableProducts(){
		// The length check lets an empty request skip building a list; both failing cases end in
		// the same kind of empty array.
		if (sm_reqProductIds != null && sm_reqProductIds.length > 0){
			// Raw type, like the other collections in this class, so the toArray result below
			// needs an explicit cast.
			ArrayList list = new ArrayList();
			for (int i=0; i<sm_reqProductIds.length; i++){
				// getProduct returns null both for an id with no entry and for a null element,
				// since no entry has a null key. In either case the id is dropped and not passed
				// on to the native side.
				if (getProduct(sm_reqProductIds[i]) != null){
					list.add(sm_reqProductIds[i]);
				}
				else {
					// Only logged. The caller gets no signal beyond the id being absent from the
					// result.
					log("product id '" + sm_reqProductIds[i] + "' unknown");
				}
			}
			
			// toArray fills the presized array and returns it as String[]. With an empty list, the
			// other branch returns a fresh empty array, so the outcome is an empty array either
			// way.
			return list.size() > 0 ? (String[])list.toArray(new String[list.size()]) : new String[0];
			
		}
		// Reached when no request was stored or the stored request was empty.
		return new String[0];
	}

	/**
	 * Forward lookup by the exact key. It returns null for an unknown id, for an id that differs
	 * only in letter case, and for null. The returned Product is the same instance held in the
	 * catalog, not a copy.
	 */
	public static Product getProduct(String id) {
		// The cast holds because the static block puts only Product values into the map.
		return (Product)sm_catalog.get(id);
	}

	/**
	 * Starts initialisation. It stores the handle and requested ids and then, if ids were given,
	 * posts CheckBillingSupport to the UI thread and returns at once. The result arrives later
	 * through initFinished, posted via Globals.runOnAppThread. app must be non-null whenever
	 * reqProducts is, since its runOnUiThread is called.
	 */
	public static void initPaymentProvider(long handle, final String[] reqProducts, App app) {
		log("initPaymentProvider: Google Play In-app Billing");
		
		// Both fields are written before the task is posted, so the task and the later report find
		// them set. The report reads sm_handle when it runs, not when this call posts its task. If
		// a second call lands in between, the first call's report carries the newer handle.
		sm_handle = handle;
		sm_reqProductIds = reqProducts;
		
		// With null, nothing is posted and initFinished is never called for this handle. Both
		// fields were already overwritten above, leaving the requested ids null. An empty array is
		// not null, so it still posts the check and later reports an empty id list.
		if (reqProducts != null) {
			// Logging only. This loop neither validates nor filters ids; filtering happens later
			// in getAvailableProducts on the UI thread.
			for (int i=0; i<reqProducts.length; i++){
				log("initPaymentProvider: id: " + reqProducts[i]);
			}
			// app is handed to the task so it can build the wrapper with it. The later hop to the
			// GL thread goes through Globals.runOnAppThread instead.
			app.runOnUiThread(new CheckBillingSupport(app));
		}
	}

	/**
	 * Reverse lookup: it scans every entry and returns the key of the first one whose second id
	 * equals id, or null if none does. The scan is linear in catalog size and costs one extra map
	 * get per key. For a bare-name entry, passing the bare name returns the full mixed-case key.
	 * For entries whose key and second id match, a hit returns a string equal to the argument.
	 */
	public static String getCydevanID(String id) {
		Iterator it = sm_catalog.keySet().iterator();
		while(it.hasNext()){
			String key = (String)it.next();
			// Every value is a non-null Product put by the static block, so pt needs no null
			// check.
			Product pt = (Product)sm_catalog.get(key);
			// equals is called on the stored id, not on the argument, so a null id compares false
			// against each entry and the method returns null without throwing. This depends on
			// every stored second id being non-null.
			if (pt.getCydevanId().equals(id)){
				// Only hits are logged; a miss ends silently at the null return below.
				log("ITEM FOUND: " + key);
				return key;
			}
		}
		// Reached when no entry's second id matches, which includes a null argument.
		return null;
	}

	/**
	 * Pairs a display name with the id that getCydevanID matches against.
	 */
	public static class Product {
		private String name = null;
		/**
		 * Compared with String.equals in getCydevanID, so letter case and every character count
		 * toward a match.
		 */
		private String cydevanId = null; 
		/**
		 * Stores both arguments as given, without checks. id must not be null, because
		 * getCydevanID calls equals on it for each entry it scans. A null here would throw during
		 * any reverse lookup that reaches this entry.
		 */
		public Product(String name, String id){
			this.name = name;
			this.cydevanId = id;
		}
		
		/**
		 * Package-private, so only code in this package reads the second id. getCydevanID uses it
		 * as the match target.
		 */
		String getCydevanId(){
			return cydevanId;
		}
	}

	/**
	 * Runs on the UI thread, once for each initPaymentProvider call that passed non-null ids. It
	 * asks a new PaymentWrapper whether billing is supported, takes a snapshot of the filtered ids
	 * and posts the outcome onward. It never calls initFinished itself.
	 */
	static final class CheckBillingSupport implements Runnable {
		/**
		 * Used only to construct the wrapper in run.
		 */
		final App app;

		CheckBillingSupport(App app) {
			this.app = app;
		}
		
		public void run() {
			int status = -1;
			// start a new wrapper instance
			PaymentWrapper wrapper = new PaymentWrapper(app);
			// Filtering happens here on the UI thread and reads sm_reqProductIds as it stands now.
			// The final local fixes this snapshot for the report, even if another
			// initPaymentProvider call replaces the field before the report runs.
			final String[] products = PaymentProviderHandler.getAvailableProducts();
			
			// check if service is available
			if(!wrapper.isBillingSuported()){
				status = STATUS_NO_PROVIDER;
			} else {
				status = STATUS_OK;
			}
			
			// Hands the report to Globals.runOnAppThread instead of calling initFinished here, so
			// the native callback is not made from within this UI-thread task.
			Globals.runOnAppThread(new ReportInitFinished(this, products, status));
			
		}
	}

	/**
	 * Carries one check's result onward from the UI thread. products and status are fixed at
	 * construction; the handle is not, because run reads the static field.
	 */
	static class ReportInitFinished implements Runnable {
		final CheckBillingSupport outer;
		final String[] products;
		final int status;

		ReportInitFinished(CheckBillingSupport outer, String[] products, int status) {
			this.outer = outer;
			this.products = products;
			this.status = status;
		}
		
		public void run() {
			// Reads sm_handle at run time rather than at construction. With one initialisation in
			// flight, this is the handle that was passed to initPaymentProvider.
			PaymentProviderHandler.initFinished(PaymentProviderHandler.sm_handle, products, status);
		}
	}
}
