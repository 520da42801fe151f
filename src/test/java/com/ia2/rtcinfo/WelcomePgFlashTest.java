/*
 * Tests WelcomePgFlash and MoreApps against a new FeedServer for each test. After each test,
 * stopFeed waits for the feed request, stops the server and resets Picasso's singleton and the
 * JVM's response cache, so the next test starts without cached images or responses. openWhenLoaded
 * and tilesLoaded wait until the tiles' ImageViews hold BitmapDrawables. colour reads a tile's
 * top-left pixel, and opened clicks a view and returns the data URI of the intent it started. To
 * change the feed, a test puts a body into feed.replaced before the activity opens.
 */
package com.ia2.rtcinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.ResponseCache;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The welcome screen, its apps feed from the feed's stand-in, and the more apps screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomePgFlashTest {
	/**
	 * This is both the path requested from the server and the file under stubs/feed that is served
	 * by default, which is why servedFeed reads it too.
	 */
	private static final String FEED = "/json_files/truecaller_front.json";
	private FeedServer feed;
	/**
	 * The offline test sets this to false so that stopFeed stops waiting for a request that never
	 * comes; otherwise it would spend the full 20 s.
	 */
	private boolean online = true;

	@Before
	public void startFeed() throws Exception {
		feed = new FeedServer();
	}

	@After
	public void stopFeed() throws Exception {
		// A download still running would reach the next test's stand-in.
		MainLooper.idleUntil(() -> !online || feed.requests.contains(FEED));
		feed.stop();
		// Picasso keeps its instance in a static field named singleton. Clearing it through
		// reflection makes the next test build a new instance instead of reusing this one's cache.
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
		// Clearing the JVM-wide response cache makes the next test's requests reach its own
		// server.
		ResponseCache.setDefault(null);
	}

	/** Opens the welcome screen and waits until Picasso has set the first tiles' images. */
	private static WelcomePgFlash openWhenLoaded(int tiles) throws InterruptedException {
		WelcomePgFlash welcome = Robolectric.setupActivity(WelcomePgFlash.class);
		MainLooper.idleUntil(() -> tilesLoaded(welcome, tiles));
		return welcome;
	}

	/**
	 * Package-private because StartApp reuses it. It checks only the first `tiles` of the three
	 * tiles, in order, so values above 3 would index past ids. A null drawable or a non-bitmap
	 * drawable fails the instanceof test and counts as not loaded.
	 */
	static boolean tilesLoaded(Activity welcome, int tiles) {
		int[] ids = { R.id.app1_id, R.id.app2_id, R.id.app3_id };
		for (int i = 0; i < tiles; i++) {
			if (!(((ImageView) welcome.findViewById(ids[i])).getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
		}
		return true;
	}

	private static int colour(Activity activity, int tile) {
		ImageView image = activity.findViewById(tile);
		// The pixel comes back as an ARGB int, and Color.rgb sets alpha to 255, so the expected
		// colours must be fully opaque.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static String opened(Activity activity, int view) {
		activity.findViewById(view).performClick();
		// The click must start an activity; otherwise getNextStartedActivity gives null and the
		// dereference throws.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private JSONObject servedFeed() throws Exception {
		// The file is read from disk relative to the working directory. Tests change this parsed
		// copy and serve it through feed.replaced.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/feed" + FEED)), "UTF-8"));
	}

	@Test
	public void launcherOpensTheWelcomeScreenWithZoomingTiles() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		assertEquals(WelcomePgFlash.class.getName(),
				context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
		// Only create() is run, so the tiles already carry their ScaleAnimation once onCreate has
		// finished.
		WelcomePgFlash welcome = Robolectric.buildActivity(WelcomePgFlash.class, launcher).create().get();
		for (int tile : new int[] { R.id.app1_id, R.id.app2_id, R.id.app3_id }) {
			assertTrue(welcome.findViewById(tile).getAnimation() instanceof ScaleAnimation);
		}
	}

	@Test
	public void busRoutesButtonOpensThePicker() {
		WelcomePgFlash welcome = Robolectric.setupActivity(WelcomePgFlash.class);
		welcome.findViewById(R.id.btnflashid).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareRateAndRecommendedOpenTheirIntents() {
		WelcomePgFlash welcome = Robolectric.setupActivity(WelcomePgFlash.class);
		welcome.findViewById(R.id.share_app_id).performClick();
		// The share intent is wrapped in a chooser, and the inner intent is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Flashlight on Clap", share.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Flashlight on Clap\n"));
		assertEquals("market://details?id=com.ia2.rtcinfo", opened(welcome, R.id.rate_app_id));
		assertEquals("market://search?q=pub:Sample+Studio", opened(welcome, R.id.recomm_apps_id));
	}

	@Test
	public void adsFillTheirPlaces() {
		WelcomePgFlash welcome = Robolectric.setupActivity(WelcomePgFlash.class);
		ViewGroup nativeAd = welcome.findViewById(R.id.native_ad_container);
		// Passing shows that the native ad layout and the AdView banner were added to their
		// containers.
		assertNotNull(nativeAd.getChildAt(0).findViewById(R.id.native_ad_call_to_action));
		ViewGroup banner = welcome.findViewById(R.id.fb_ad);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void onlineTheTilesShowTheFeedAndOpenItsEntries() throws Exception {
		WelcomePgFlash welcome = openWhenLoaded(3);
		// Tiles follow the feed's entries in order, and each image's corner pixel identifies which
		// image arrived.
		assertEquals(Color.rgb(220, 40, 40), colour(welcome, R.id.app1_id));
		assertEquals(Color.rgb(40, 160, 60), colour(welcome, R.id.app2_id));
		assertEquals(Color.rgb(40, 80, 220), colour(welcome, R.id.app3_id));
		assertEquals("market://details?id=com.samplestudio.metroguide", opened(welcome, R.id.app2_id));
	}

	@Test
	public void anEntryForThisAppIsReplacedByTheFourth() throws Exception {
		JSONObject apps = servedFeed();
		// The second entry is given this app's own package. The test then expects the second tile
		// to show the fourth entry instead: its colour and its package.
		apps.getJSONArray("Apps").getJSONObject(1).put("apppackage", "com.ia2.rtcinfo");
		// This must be set before the activity opens, because the body is looked up when the
		// request arrives.
		feed.replaced.put(FEED, apps.toString().getBytes("UTF-8"));
		WelcomePgFlash welcome = openWhenLoaded(3);
		assertEquals(Color.rgb(240, 200, 20), colour(welcome, R.id.app2_id));
		assertEquals("market://details?id=com.samplestudio.cabfares", opened(welcome, R.id.app2_id));
	}

	@Test
	public void offlineNothingIsFetchedAndTheTilesOpenFixedPackages() throws Exception {
		ActivityController<WelcomePgFlash> controller = Robolectric.buildActivity(WelcomePgFlash.class);
		online = false;
		// The shadow ConnectivityManager now reports no active default network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		WelcomePgFlash welcome = controller.setup().get();
		// The real sleep gives any background thread time to run, and idling the looper delivers
		// whatever it posted. Only after both does an empty requests list show that nothing was
		// fetched.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(feed.requests.isEmpty());
		assertEquals("market://details?id=com.studio99apps.mynameringtone", opened(welcome, R.id.app1_id));
	}

	@Test
	public void aShortFeedLeavesTheTilesPastItsEndFixed() throws Exception {
		JSONObject apps = servedFeed();
		// Index 3 is removed before index 2 so that the indices don't shift. [0,1,2,3] becomes
		// [0,1,2] and then [0,1].
		apps.getJSONArray("Apps").remove(3);
		apps.getJSONArray("Apps").remove(2);
		feed.replaced.put(FEED, apps.toString().getBytes("UTF-8"));
		// Only two entries remain, so only two tiles can load. The third keeps its fixed package.
		WelcomePgFlash welcome = openWhenLoaded(2);
		assertEquals("market://details?id=com.ia2.bpscanner", opened(welcome, R.id.app3_id));
	}

	@Test
	public void aFeedThatCannotBeReadLeavesTheTilesFixed() throws Exception {
		// The body is not a JSON object, so no tile image will ever arrive.
		feed.replaced.put(FEED, "<html>".getBytes("UTF-8"));
		WelcomePgFlash welcome = Robolectric.setupActivity(WelcomePgFlash.class);
		// The test waits only until the feed was requested, because there are no images to wait
		// for.
		MainLooper.idleUntil(() -> feed.requests.contains(FEED));
		assertEquals("market://details?id=com.studio99apps.fingerscan.lovecalculator",
				opened(welcome, R.id.app2_id));
	}

	@Test
	public void backOpensMoreAppsWhichListsTheFeedAndExits() throws Exception {
		WelcomePgFlash welcome = openWhenLoaded(3);
		welcome.onBackPressed();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MoreApps.class.getName(), next.getComponent().getClassName());
		// MoreApps is built from the recorded intent, so it receives the same intent that
		// WelcomePgFlash sent.
		MoreApps more = Robolectric.buildActivity(MoreApps.class, next).setup().get();
		ListView list = more.findViewById(R.id.more_apps_list);
		// The three names come from the static WelcomePgFlash.feed_apps filled during the
		// download.
		assertEquals(3, list.getCount());
		assertEquals("Metro Guide", list.getItemAtPosition(1));
		// Position 1 opens the market page for that entry's package, as MoreApps' item listener
		// builds it.
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=com.samplestudio.metroguide",
				shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.exit_id).performClick();
		// finishAffinity, called by the Exit button, marks MoreApps as finishing.
		assertTrue(more.isFinishing());
	}
}
