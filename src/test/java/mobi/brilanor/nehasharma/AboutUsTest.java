/*
 * Reaches the About screen through the main screen's menu and checks the version label. It then
 * taps each button and checks the URI of the intent that tap starts.
 */
package mobi.brilanor.nehasharma;

import static mobi.brilanor.nehasharma.MainActivityTest.open;
import static mobi.brilanor.nehasharma.MainActivityTest.start;
import static mobi.brilanor.nehasharma.MainActivityTest.startedUri;
import static mobi.brilanor.nehasharma.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The About screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void showsVersionAndLinksToStorePageAndDeveloperSearch() {
		MainActivity main = start();
		shadowOf(main).clickMenuItem(R.id.aboutus);
		// The menu click only queues the start, and open builds the queued screen from that
		// intent.
		AboutUs about = open(main, AboutUs.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_number)).getText().toString());
		tap(about, R.id.btn_rate);
		// startedUri takes the intent off the queue, so the next check sees only the next tap's
		// start.
		assertEquals(Uri.parse("market://details?id=mobi.brilanor.nehasharma"), startedUri(about));
		tap(about, R.id.btn_more);
		assertEquals(Uri.parse("market://search?q=exampledev&c=apps"), startedUri(about));
	}
}
