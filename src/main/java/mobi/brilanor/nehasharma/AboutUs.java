/*
 * Shows the about layout and turns a finished touch on either of its two buttons into a view
 * intent. One opens this app's store page by package name, and the other opens a store search for
 * the developer's apps.
 */
package mobi.brilanor.nehasharma;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * About page: icon, name, version, disclaimer and copyright, with links to rate this app and to
 * the developer's other apps.
 */

public class AboutUs extends Activity implements View.OnTouchListener {
	Button rate, more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);

		rate = (Button) findViewById(R.id.btn_rate);
		rate.setOnTouchListener(this);

		more = (Button) findViewById(R.id.btn_more);
		more.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Acts only on ACTION_UP, so each press starts its intent when the finger lifts, not when
		// it lands.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.btn_rate:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + MainActivity.PACKAGE_NAME)));
				break;

			case R.id.btn_more:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=exampledev&c=apps")));
				break;
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

}
