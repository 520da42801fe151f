/*
 * Launches whatever activity the manifest declares for MAIN with the LAUNCHER category, then waits
 * until its first three tiles hold bitmaps. It then draws the window into an ARGB bitmap and
 * writes it as target/screen.png. A FeedServer runs for the whole test and is stopped in finally,
 * even when a step throws.
 */
package com.ia2.rtcinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher activity as the manifest names it, with the feed's stand-in
 * serving the apps feed. Its screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		FeedServer feed = new FeedServer();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(context.getPackageName());
			// Resolving by intent means the test follows the manifest rather than a fixed class.
			String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
			Activity activity = Robolectric.buildActivity(
					Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
			// The wait ends after 20 s at most, so the picture can be taken before every image has
			// arrived.
			MainLooper.idleUntil(() -> WelcomePgFlashTest.tilesLoaded(activity, 3));
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			// For PNG the quality argument of 100 is ignored, because the format is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} finally {
			feed.stop();
		}
	}
}
