/*
 * Reaches More by the back key on a fresh main screen, then checks its store links, its options
 * menu and the rating prompt it shows. The prompt's answers are traced through a counter kept in
 * shared preferences. After the positive or negative button the counter is 4 and a later More
 * shows no prompt. After the neutral button it is 1 and the prompt returns. Leaving More by back
 * is checked to kill the process.
 */
package mobi.brilanor.nehasharma;

import static mobi.brilanor.nehasharma.MainActivityTest.open;
import static mobi.brilanor.nehasharma.MainActivityTest.start;
import static mobi.brilanor.nehasharma.MainActivityTest.startedUri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The More screen, reached by back on the main screen as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	static More more() {
		MainActivity main = start();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return open(main, More.class);
	}

	static boolean prompting() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog dismissed earlier still counts as the latest, so it must also be showing.
		return dialog != null && dialog.isShowing();
	}

	static void answerPromptAndGoBack(More more, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the click posted to the main looper, so the dialog is gone before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompting());
		more.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back here ends the whole process, not just the screen.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** A finger down, moved a little and up on the view with that id, sent through the screen's window. */
	static void press(Activity activity, int id) {
		int[] at = new int[2];
		activity.findViewById(id).getLocationInWindow(at);
		// ACTION_DOWN, MOVE and UP are 0, 2 and 1, so x sits 2, 4 and 3 px right of the view's
		// left edge: a small move between down and up.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Sent through the activity, so the window finds the view by position as a real touch
			// would.
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2 + action, at[1] + 2, 0));
		}
	}

	static int storedCounter(More more) {
		return more.getSharedPreferences("settingsXML", Context.MODE_PRIVATE)
				.getInt("dialogBoxsetting", 0);
	}

	@Test
	public void entriesOpenTheirStorePagesAndMoreAppsTheDeveloperSearch() {
		More more = more();
		int[][] entries = { { R.id.TextView1, R.id.ImageView1 }, { R.id.TextView2, R.id.ImageView2 },
				{ R.id.TextView3, R.id.ImageView3 }, { R.id.TextView4, R.id.ImageView4 } };
		for (int n = 0; n < entries.length; n++) {
			for (int id : entries[n]) {
				press(more, id);
				// Text and image of entry n both open the same store page, numbered n + 1.
				assertEquals(Uri.parse("market://details?id=com.exampledev.app" + (n + 1)),
						startedUri(more));
				// Nothing else was queued, so each press starts exactly one activity.
				assertNull(shadowOf(more).getNextStartedActivity());
			}
		}
		press(more, R.id.btn_more);
		assertEquals(Uri.parse("market://search?q=exampledev&c=apps"), startedUri(more));
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void menuOfCoolMenuOpensStorePageMoreAndAbout() {
		More more = more();
		Menu menu = new RoboMenu(more);
		assertTrue(more.onCreateOptionsMenu(menu));
		// The menu holds rate, more and About us in that order.
		assertEquals(3, menu.size());
		assertEquals(R.id.rate, menu.getItem(0).getItemId());
		assertEquals(R.id.more, menu.getItem(1).getItemId());
		assertEquals("About us", menu.getItem(2).getTitle().toString());
		shadowOf(more).clickMenuItem(R.id.rate);
		assertEquals(Uri.parse("market://details?id=mobi.brilanor.nehasharma"), startedUri(more));
		shadowOf(more).clickMenuItem(R.id.more);
		assertNotNull(open(more, More.class));
		shadowOf(more).clickMenuItem(R.id.aboutus);
		assertNotNull(open(more, AboutUs.class));
	}

	@Test
	public void rateOpensTheStorePageAndEndsThePrompt() {
		More more = more();
		assertTrue(prompting());
		answerPromptAndGoBack(more, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=mobi.brilanor.nehasharma"), startedUri(more));
		// Rate stores 4, and the next More shows no prompt.
		assertEquals(4, storedCounter(more));
		more();
		assertFalse(prompting());
	}

	@Test
	public void laterKeepsThePromptAndNeverEndsIt() {
		More more = more();
		answerPromptAndGoBack(more, DialogInterface.BUTTON_NEUTRAL);
		// The neutral button stores 1, and the prompt comes back on the next visit.
		assertEquals(1, storedCounter(more));
		more = more();
		assertTrue(prompting());
		answerPromptAndGoBack(more, DialogInterface.BUTTON_NEGATIVE);
		// The negative button also stores 4 and ends the prompt.
		assertEquals(4, storedCounter(more));
		more();
		assertFalse(prompting());
	}
}
