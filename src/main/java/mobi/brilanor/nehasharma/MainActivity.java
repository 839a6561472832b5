/*
 * Shows a set of bundled wallpaper drawables one at a time in a full-screen picture. The user
 * steps through them with arrow buttons or a horizontal swipe, and can set, share or save the
 * current one. A single touch handler serves every view, and the shared indexImage field picks
 * which entry of mThumbIds each action uses. Starting the slideshow replaces the whole content
 * view, and the next release on it restores the gallery layout, so every view field and listener
 * has to be looked up again. Back opens the More page, and the menu opens rating, More or AboutUs.
 */
package mobi.brilanor.nehasharma;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wallpaper app with two modes of operation:
 * 1. Manual switching (swipe or click on the arrow buttons)
 * 2. Slideshow for automatic switching.
 */

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener,
		ViewSwitcher.ViewFactory, View.OnClickListener, View.OnTouchListener {
	/**
	 * Set in onCreate from the app_name string; used as the folder name for saved images and in
	 * the save toast.
	 */
	public static String APP_NAME;
	/**
	 * pressX is taken on every ACTION_DOWN and releaseX on a release over the main picture;
	 * comparing the two gives the swipe direction.
	 */
	float releaseX, pressX;
	ImageView imageLeft, imageRight, setWallpaper, save, share, slideShow,
			imageView1, assignContect;
	/**
	 * isSlideShow selects which branch of onTouch runs for every touch.
	 */
	boolean isSlideShow = false, startSliding = true;

	ImageView img;
	AnimationDrawable slideDrawable;
	SlidingDrawer slider;
	/**
	 * indexImage is the position in mThumbIds of the picture shown, kept within 0..length-1 by the
	 * wrap-around checks in onTouch; imageNumber only records the position passed to
	 * onItemSelected.
	 */
	int indexImage = 0, imageNumber, z = 0;
	public static String PACKAGE_NAME;

	/*
	 * Wallpaper drawables shown by the app.
	 */

	private static Integer[] mThumbIds = new Integer[] { R.drawable.a1,
			R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5,
			R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9,
			R.drawable.a10, R.drawable.a11, R.drawable.a12, R.drawable.a13,
			R.drawable.a14, R.drawable.a15, R.drawable.a16, R.drawable.a17,
			R.drawable.a18, R.drawable.a19, R.drawable.a21 };

	Gallery g;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Open the More page on back press
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back starts More and finishes this activity, and the key event is then still passed
			// to super.
			Intent intentMore = new Intent(MainActivity.this, More.class);
			startActivity(intentMore);
			finish();
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both window changes must come before setContentView, because requesting a window feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/** getting application package id. **/

		PACKAGE_NAME = getApplicationContext().getPackageName();

		/** getting application name **/

		APP_NAME = getString(R.string.app_name);
		setContentView(R.layout.gallery);

		// These lookups and the listener setup are repeated in onTouch when the slideshow ends,
		// because setContentView there replaces every view; a change here must be made there too.
		slider = (SlidingDrawer) findViewById(R.id.slide);

		setWallpaper = (ImageView) findViewById(R.id.setWall);
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);
		slideShow = (ImageView) findViewById(R.id.slideShow);

		setWallpaper.setOnTouchListener(this);
		share.setOnTouchListener(this);
		save.setOnTouchListener(this);
		slideShow.setOnTouchListener(this);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// The main picture gets the same touch listener, so a press and release on it become a
		// swipe.
		imageView1.setOnTouchListener(this);

		imageLeft = (ImageView) findViewById(R.id.imageLeft);
		imageRight = (ImageView) findViewById(R.id.imageRight);

		imageLeft.setOnTouchListener(this);
		imageRight.setOnTouchListener(this);

		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cool_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.rate:
			// The market link opens the store listing for this app's own package id, taken in
			// onCreate.
			Uri webLink = Uri.parse("market://details?id=" + PACKAGE_NAME);
			Intent intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			break;

		case R.id.more:
			Intent intentMore = new Intent(MainActivity.this, More.class);
			startActivity(intentMore);
			break;

		case R.id.aboutus:
			Intent intentAboutUs = new Intent(MainActivity.this, AboutUs.class);
			startActivity(intentAboutUs);
			break;


		}
		return false;

	}

	/*
	 * This method is used to display Images in gallery
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		/**
		 * Adapter over mThumbIds: an item and its id are both just the position, and getView
		 * builds a new auto-sized ImageView on each call instead of reusing convertView.
		 */
		public ImageAdapter(Context c) {
			mContext = c;

		}

		@Override
		public int getCount() {
			return mThumbIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			i.setImageResource(mThumbIds[position]);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return i;
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Outside the slideshow, releases on the buttons act on indexImage, and a press and
		// release on the picture form a swipe; during the slideshow any release on the switcher
		// ends it.
		if (isSlideShow == false) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {

				case R.id.imageRight:
					// Wrap-around with the 20 entries: index 19 steps to 20 and is reset to 0;
					// stepping left from 0 gives -1 and becomes 19.
					indexImage++;
					if (indexImage == mThumbIds.length) {
						indexImage = 0;
					}

					imageView1.setImageResource(mThumbIds[indexImage]);
					break;

				case R.id.imageLeft:
					indexImage--;
					if (indexImage == -1) {
						indexImage = mThumbIds.length - 1;
					}

					imageView1.setImageResource(mThumbIds[indexImage]);
					break;

				case R.id.setWall:
					slider.close();
					WallpaperManager myWallpaperManager = WallpaperManager
							.getInstance(getApplicationContext());
					try {
						// setResource loads the drawable by resource id and makes it the system
						// wallpaper; a failure arrives as IOException and its text is shown in a
						// toast.
						myWallpaperManager
								.setResource(mThumbIds[indexImage]);
						Toast.makeText(getApplicationContext(),
								"Wallpaper has been set", Toast.LENGTH_SHORT)
								.show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_SHORT).show();
					}

					break;

				case R.id.slideShow:

	   		    	slider.close();
					// The flag is set before the view swap, so every later touch goes to the else
					// branch below until the slideshow is left.
					isSlideShow = true;
					setContentView(R.layout.slide);
					ImageSwitcher slideshow = (ImageSwitcher) findViewById(R.id.slideImage);
					slideshow.setInAnimation(AnimationUtils.loadAnimation(this,
							android.R.anim.fade_in));
					slideshow.setOutAnimation(AnimationUtils.loadAnimation(this,
							android.R.anim.fade_out));
					/*
					 * Set Background Image for the Slide
					 */
					slideshow.setBackgroundResource(R.drawable.slideshow);
					// getBackground returns the drawable just set, and the cast needs
					// R.drawable.slideshow to be an animation list; start then runs its frames.
					slideDrawable = (AnimationDrawable) slideshow
							.getBackground();
					// Only the switcher is wired to this listener in the slide layout, so touching
					// it is the way back to the gallery.
					slideshow.setOnTouchListener(this);
					slideDrawable.start();

					break;

				case R.id.share:

					slider.close();

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					/** Creating Uri resource **/
					Uri path = Uri.parse("android.resource://"
							+ PACKAGE_NAME + "/" + mThumbIds[indexImage]);

					// The stream is an android.resource URI made from the package id and the
					// numeric resource id, so the receiving app reads the drawable from this app's
					// resources.
					sendIntent.putExtra(Intent.EXTRA_STREAM, path);
					startActivity(Intent.createChooser(sendIntent,
							"Send your wallpaper:"));

					break;

				case R.id.save:

					// The full drawable is decoded into a bitmap, then saveBitmap writes it under
					// the app-named folder with the literal text APP_NAME as file prefix, e.g.
					// APP_NAME1.jpg; the toast shows only when a path comes back.
					Bitmap bmnew = BitmapFactory.decodeResource(
							this.getResources(), mThumbIds[indexImage]);
					if (saveBitmap(bmnew, APP_NAME, "APP_NAME") != null) {
						Toast.makeText(getApplication(),
								"Saved in sdcard/" + APP_NAME, Toast.LENGTH_LONG)
								.show();
					}
					slider.close();
					break;

				}

			}

			// Recorded for every view, buttons included, but read only when the release lands on
			// the picture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				pressX = event.getX();

			}
			// On release on the picture, a swipe compares the press x with the release x. A finger
			// moving left (pressX > releaseX) goes to the next image, moving right goes to the
			// previous one, and equal x leaves the index as it is. Releases on the buttons above
			// don't swipe.
			if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.imageView1) {

				releaseX = event.getX();
				if (pressX > releaseX) {
					indexImage++;
					if (indexImage == mThumbIds.length) {
						indexImage = 0;
					}
				}

				else if (pressX < releaseX) {

					indexImage--;
					if (indexImage == -1) {
						indexImage = mThumbIds.length - 1;
					}
				}
				imageView1.setImageResource(mThumbIds[indexImage]);
			}
		} else {

			if (isSlideShow == true) {

				// A release on the switcher stops the animation, restores the gallery layout and
				// looks up every view again, since the old references point into the discarded
				// layout.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (startSliding == true) {
						slideDrawable.stop();

						startSliding = true;

						isSlideShow = false;
						setContentView(R.layout.gallery);
						slider = (SlidingDrawer) findViewById(R.id.slide);
						setWallpaper = (ImageView) findViewById(R.id.setWall);
						save = (ImageView) findViewById(R.id.save);
						share = (ImageView) findViewById(R.id.share);
						slideShow = (ImageView) findViewById(R.id.slideShow);
						

						setWallpaper.setOnTouchListener(this);
						share.setOnTouchListener(this);
						save.setOnTouchListener(this);
						slideShow.setOnTouchListener(this);

						imageView1 = (ImageView) findViewById(R.id.imageView1);

						
						imageView1.setOnTouchListener(this);
						imageLeft = (ImageView) findViewById(R.id.imageLeft);
						imageRight = (ImageView) findViewById(R.id.imageRight);

						imageLeft.setOnTouchListener(this);
						imageRight.setOnTouchListener(this);

					}

				}

			}

		}

		return true;

	}

	/**
	 * This method is used to save the images to sdcard
	 */

	public String saveBitmap(Bitmap bitMap, String dir, String baseName) {
		try {
			// Images go to a folder named dir under external storage; mkdirs leaves an existing
			// folder as it is.
			File sdCard = Environment.getExternalStorageDirectory();
			File pictureDir = new File(sdCard, dir);
			pictureDir.mkdirs();
			File f = null;

			// Picks the first free name from baseName1.jpg to baseName199.jpg; if all 199 exist, f
			// stays on the last one, the check below fails and null is returned.
			for (int i = 1; i < 200; i++) {
				String imageName = baseName + i + ".jpg";
				f = new File(pictureDir, imageName);
				if (!f.exists())
					break;

			}
			if (!f.exists()) {

				String path = f.getAbsolutePath();
				FileOutputStream fos = new FileOutputStream(path);
				// Quality 100 is the highest JPEG setting; the stream is closed in finally even if
				// compress or flush throws.
				try {
					bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				return path;
			}
		} catch (Exception e) {
			// Any exception is shown in a toast and logged, and the method then returns null,
			// which the caller reads as not saved.
			Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_LONG)
					.show();
			Log.i("Error", e.toString());
		}
		return null;
	}

	@Override
	public View makeView() {
		return null;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		imageNumber = position;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
