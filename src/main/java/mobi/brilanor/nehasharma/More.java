/*
 * Shows four text and image pairs and a button, each opening a store page through a market link
 * when released. On creation it reads a counter from private preferences and shows a
 * non-cancellable rate prompt while that counter is 1. The Rate and Never buttons change it to 4
 * and store it, so the prompt stops appearing. Back stores the counter, finishes and kills the
 * process. The menu matches MainActivity's, and both rate paths build the link from MainActivity's
 * static PACKAGE_NAME.
 */
package mobi.brilanor.nehasharma;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Page listing other applications; each entry opens its market page.
 * Also asks the user to rate this app until they rate it or choose "Never".
 */


public class More extends Activity implements View.OnTouchListener {
	Button more;
	ImageView img1,img2,img3,img4;
	TextView view1,view2,view3,view4;
	/**
	 * Scratch values shared by every case in onTouch; each case overwrites the package, link and
	 * intent before using them.
	 */
	static String more_package;
	static Intent intent;
	static Uri webLink;
	SharedPreferences  settings;
	/**
	 * Static, so the value lives on across More instances in the same process, though onCreate
	 * reloads it from preferences each time.
	 */
	static int dialogBoxCounter=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		// The same file and key are written by onKeyDown and by the dialog buttons, so all three
		// places must keep using settingsXML and dialogBoxsetting.
		settings = getSharedPreferences("settingsXML",
				Context.MODE_PRIVATE);
		// The default 1 means the rate prompt is still wanted. Rate and Never set the counter to
		// 4 and write it to preferences at once; back press writes it too.
		dialogBoxCounter = settings.getInt( "dialogBoxsetting", 1 );
		
		if (dialogBoxCounter==1) {
			// Runs on every creation while the stored value is 1, which includes the next start
			// after choosing Later.
			showRateDialog(0);
		
		}
		
		more= (Button) findViewById(R.id.btn_more);
		more.setOnTouchListener(this);
		
		view1= (TextView) findViewById(R.id.TextView1);
		view1.setOnTouchListener(this);
		
		view2= (TextView) findViewById(R.id.TextView2);
		view2.setOnTouchListener(this);
		
		view3= (TextView) findViewById(R.id.TextView3);
		view3.setOnTouchListener(this);
		
		view4= (TextView) findViewById(R.id.TextView4);
		view4.setOnTouchListener(this);
		
	    img1= (ImageView) findViewById(R.id.ImageView1);
		img1.setOnTouchListener(this);
		
		img2= (ImageView) findViewById(R.id.ImageView2);
		img2.setOnTouchListener(this);
		
		img3= (ImageView) findViewById(R.id.ImageView3);
		img3.setOnTouchListener(this);
		
		img4= (ImageView) findViewById(R.id.ImageView4);
		img4.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Each text and image pair opens the store page for the same package string. btn_more
		// opens a developer search instead, on release only.
		if (e.getAction() == MotionEvent.ACTION_UP) {
		switch (v.getId()) {
		case R.id.btn_more:
			 webLink =  Uri
					.parse("market://search?q=exampledev&c=apps");
			 intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			break;
			
		// Each case reads its package id from a string resource, so the promoted apps change
		// through resources rather than code.
		case R.id.TextView1:
			 more_package = getString(R.string.more_package1);
			 webLink =  Uri
					.parse("market://details?id=" + more_package);
			 intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			break;
		
      case R.id.ImageView1:
			
    	    more_package = getString(R.string.more_package1);
			 webLink =  Uri
					.parse("market://details?id=" + more_package);
			 intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			break;
			
	case R.id.TextView2:
        
					
					 more_package = getString(R.string.more_package2);
					 webLink =  Uri
							.parse("market://details?id=" + more_package);
					 intent = new Intent(Intent.ACTION_VIEW, webLink);
					startActivity(intent);
			        break;			
	
		
case R.id.ImageView2:
   
			
			
			more_package = getString(R.string.more_package2);
			 webLink =  Uri
					.parse("market://details?id=" + more_package);
			 intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			break;
					
			
	case R.id.TextView3:
        
		
		 more_package = getString(R.string.more_package3);
		 webLink =  Uri
				.parse("market://details?id=" + more_package);
		 intent = new Intent(Intent.ACTION_VIEW, webLink);
		startActivity(intent);
        break;			


case R.id.ImageView3:

	
	more_package = getString(R.string.more_package3);
	 webLink =  Uri
			.parse("market://details?id=" + more_package);
	 intent = new Intent(Intent.ACTION_VIEW, webLink);
	startActivity(intent);
	break;
			


case R.id.TextView4:

	
	 more_package = getString(R.string.more_package4);
	 webLink =  Uri
			.parse("market://details?id=" + more_package);
	 intent = new Intent(Intent.ACTION_VIEW, webLink);
	startActivity(intent);
break;			


case R.id.ImageView4:

			
			more_package = getString(R.string.more_package4);
			 webLink =  Uri
					.parse("market://details?id=" + more_package);
			 intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
	}
		}
		// The event is consumed, so the view keeps getting the rest of the gesture, including
		// ACTION_UP.
		return true;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode ==KeyEvent.KEYCODE_BACK)
        {
        	// commit writes synchronously, which matters here because the process is killed two
        	// steps later and a deferred write could be lost.
        	settings = getSharedPreferences("settingsXML",
    				Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
    		editor.putInt( "dialogBoxsetting",dialogBoxCounter);

    		editor.commit();
        	finish();
        	/*
    		 * Killing the process id when it finished
    		 */
    		int pid = android.os.Process.myPid();
    		// killProcess ends the whole app process, so other activities in it and static fields
    		// such as MainActivity.PACKAGE_NAME go with it.
    		android.os.Process.killProcess(pid);

        }
return super.onKeyDown(keyCode, event);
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
			 // MainActivity.PACKAGE_NAME is set only in MainActivity.onCreate, so this link
			 // depends on that activity having been created in this process.
			 Uri webLink = Uri.parse("market://details?id=" + MainActivity.PACKAGE_NAME);
			 Intent intent = new Intent(Intent.ACTION_VIEW, webLink);
			startActivity(intent);
			
			break;

		case R.id.more:
			// Starts a new More on top of this one; its onCreate reads the counter again and may
			// show the prompt.
			Intent intentMore = new Intent(More.this, More.class);
			startActivity(intentMore);
			break;

		case R.id.aboutus:
			Intent intentAboutUs = new Intent(More.this, AboutUs.class);
			startActivity(intentAboutUs);
			break;


		}
		return false;

	}
	/**
	 * Builds the rate prompt and shows it at once. Called directly from onCreate; not the
	 * framework's onCreateDialog callback.
	 */
	protected Dialog showRateDialog(int id) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		// Not cancellable, so back or an outside touch leaves the dialog open; it closes only
		// through one of its three buttons.
		build.setMessage("Please Rate This App").setCancelable(false)
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// 4, saved at once, stops the prompt on later starts.
						dialogBoxCounter=4;
						settings.edit().putInt("dialogBoxsetting", dialogBoxCounter).commit();
						  Uri webLink = Uri
								.parse("market://details?id="+MainActivity.PACKAGE_NAME);
						  Intent intent = new Intent(Intent.ACTION_VIEW, webLink);
						  startActivity(intent);
					    dialog.cancel();
					}
				}).setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						 // Later leaves the counter as it is, so the prompt returns on the next
						 // creation.
						 dialog.cancel();
						
					}
				}).setNegativeButton("Never", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Never stores the same value as Rate but opens no store page.
						dialogBoxCounter=4;	
						settings.edit().putInt("dialogBoxsetting", dialogBoxCounter).commit();
					dialog.cancel();
					}
				});
		AlertDialog box = build.create();
		box.show();

		// The shown dialog is returned, but onCreate does not use the return value.
		return box;
	}

}
