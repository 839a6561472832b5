/*
 * Drives the main screen under Robolectric, started from the manifest's launch intent. Arrows and
 * swipes step through the wallpaper drawables, and the sliding drawer sets, saves and shares the
 * shown one. A slideshow replaces the layout until tapped, and the menu and back key start other
 * screens. The About and More tests reuse the static helpers here, and every read of a started
 * intent consumes it from the shadow's queue.
 */
package mobi.brilanor.nehasharma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, started the way the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity of the manifest's launcher entry. */
	static MainActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry names another class, since every test
		// starts here.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Opens the screen that the activity started, as the system would. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Takes the oldest started intent off the shadow's queue; if nothing was started the next
		// line ends in a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A finger down at downX and up at upX, sent to the view with that id. */
	static void touch(Activity activity, int id, float downX, float upX) {
		View v = activity.findViewById(id);
		// Sent straight to the view, not through the window, so no hit test runs; both events
		// share y 10 and time 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	static void tap(Activity activity, int id) {
		// Equal down and up x means no horizontal travel, which the screens treat as a tap.
		touch(activity, id, 10, 10);
	}

	static Uri startedUri(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getData();
	}

	static int shown(Activity activity) {
		// Answers with the resource id the image's drawable was built from, so tests compare
		// against R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable())
				.getCreatedFromResId();
	}

	static SlidingDrawer openDrawer(Activity activity) {
		SlidingDrawer drawer = (SlidingDrawer) activity.findViewById(R.id.slide);
		drawer.open();
		assertTrue(drawer.isOpened());
		return drawer;
	}

	@Test
	public void startShowsFirstWallpaperFullScreenWithArrowsAndClosedDrawer() {
		MainActivity main = start();
		assertTrue((main.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.a1, shown(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageLeft).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageRight).getVisibility());
		assertFalse(((SlidingDrawer) main.findViewById(R.id.slide)).isOpened());
	}

	@Test
	public void arrowsStepThroughTheWallpapersAndWrapAtBothEnds() {
		MainActivity main = start();
		tap(main, R.id.imageLeft);
		// Left from a1 wraps to a21, the last one; the next left lands on a19, and two rights
		// bring it back to a1, a sequence this test pins exactly.
		assertEquals(R.drawable.a21, shown(main));
		tap(main, R.id.imageLeft);
		assertEquals(R.drawable.a19, shown(main));
		tap(main, R.id.imageRight);
		tap(main, R.id.imageRight);
		assertEquals(R.drawable.a1, shown(main));
		tap(main, R.id.imageRight);
		assertEquals(R.drawable.a2, shown(main));
		// A 4 px drift between down and up still counts as a tap on the arrow, moving a2 to a3.
		touch(main, R.id.imageRight, 12, 8);
		assertEquals(R.drawable.a3, shown(main));
	}

	@Test
	public void swipeLeftShowsNextSwipeRightPreviousAndATapLeavesIt() {
		MainActivity main = start();
		// Down at x 300 and up at 100 is a 200 px move to the left, which shows the next
		// wallpaper.
		touch(main, R.id.imageView1, 300, 100);
		assertEquals(R.drawable.a2, shown(main));
		tap(main, R.id.imageView1);
		assertEquals(R.drawable.a2, shown(main));
		touch(main, R.id.imageView1, 100, 300);
		assertEquals(R.drawable.a1, shown(main));
	}

	@Test
	public void setWallpaperSetsTheShownOneAndClosesTheDrawer() {
		MainActivity main = start();
		tap(main, R.id.imageRight);
		SlidingDrawer drawer = openDrawer(main);
		// One right tap first made a2 the shown one, so the wallpaper set must be a2, not the
		// start image.
		tap(main, R.id.setWall);
		assertTrue(WallpaperManager.getInstance(main).hasResourceWallpaper(R.drawable.a2));
		assertEquals("Wallpaper has been set", ShadowToast.getTextOfLatestToast());
		assertFalse(drawer.isOpened());
	}

	@Test
	public void saveWritesJpegsUnderTheNextFreeNameAndClosesTheDrawer() throws Exception {
		MainActivity main = start();
		SlidingDrawer drawer = openDrawer(main);
		tap(main, R.id.save);
		assertEquals("Saved in sdcard/Wallpapers", ShadowToast.getTextOfLatestToast());
		assertFalse(drawer.isOpened());
		// The second save must not overwrite the first, so the number in the file name goes from 1
		// to 2.
		tap(main, R.id.save);
		File folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
		for (String name : new String[] { "APP_NAME1.jpg", "APP_NAME2.jpg" }) {
			byte[] head = new byte[2];
			try (FileInputStream in = new FileInputStream(new File(folder, name))) {
				assertEquals(2, in.read(head));
			}
			// 0xFF 0xD8 is the JPEG start-of-image marker, so each file is checked as JPEG data,
			// not just as present.
			assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head);
		}
	}

	@Test
	public void shareOffersTheShownWallpaperAsJpeg() {
		MainActivity main = start();
		tap(main, R.id.imageRight);
		tap(main, R.id.share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send your wallpaper:", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared stream is an android.resource URI for a2's resource id in this package.
		assertEquals(Uri.parse("android.resource://mobi.brilanor.nehasharma/" + R.drawable.a2),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void slideshowRunsUntilATapThenEveryControlWorksAgain() {
		MainActivity main = start();
		tap(main, R.id.slideShow);
		// The slideshow view is kept before the tap, since afterwards findViewById no longer finds
		// it.
		View slide = main.findViewById(R.id.slideImage);
		// While the slideshow runs, the main image view is out of the hierarchy, so the slideshow
		// replaces the layout.
		assertNull(main.findViewById(R.id.imageView1));
		assertTrue(((AnimationDrawable) slide.getBackground()).isRunning());

		tap(main, R.id.slideImage);
		assertNull(main.findViewById(R.id.slideImage));
		assertFalse(((AnimationDrawable) slide.getBackground()).isRunning());
		// After the tap, the arrows, drawer and save work again, so the main layout came back with
		// its listeners.
		tap(main, R.id.imageRight);
		assertEquals(R.drawable.a2, shown(main));
		SlidingDrawer drawer = openDrawer(main);
		tap(main, R.id.save);
		assertFalse(drawer.isOpened());
	}

	@Test
	public void menuOpensStorePageAndMore() {
		MainActivity main = start();
		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals(Uri.parse("market://details?id=mobi.brilanor.nehasharma"), startedUri(main));
		shadowOf(main).clickMenuItem(R.id.more);
		assertNotNull(open(main, More.class));
		// About us, from this menu: AboutUsTest.
	}

	@Test
	public void backOpensMoreAndEndsTheMainScreen() {
		MainActivity main = start();
		// Only the key-down event is sent, and that alone starts More and finishes this screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(open(main, More.class));
		assertTrue(main.isFinishing());
	}
}
