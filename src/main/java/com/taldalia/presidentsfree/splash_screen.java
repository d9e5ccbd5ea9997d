/*
 * Shows the splash image and makes sure the bundled database is in place. When the adapter's check
 * fails or the stored "DB_Version" differs from mDBVERSION, it copies the database and records the
 * version. Each resume fades the title in, and the end of that fade opens the main menu and
 * finishes the splash.
 */
package com.taldalia.presidentsfree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class splash_screen extends main 
{
	/*
	 * Database
	 */
	private static final String TAG = "Presidents";
	/**
	 * Changing this value makes each install whose stored version differs copy the database again
	 * on its next launch.
	 */
	private static final int mDBVERSION = 2;
	SharedPreferences mGameSettings;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);		
		
		mGameSettings = getSharedPreferences("Preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = mGameSettings.edit();
		
		// A missing version reads as 1, which differs from mDBVERSION, so a first launch always
		// copies.
		int dbVersion = mGameSettings.getInt("DB_Version", 1);
		DBAdapter db = new DBAdapter(this);
		Boolean dbCheck = db.checkDB(null);
		
		if(dbCheck != true || dbVersion != mDBVERSION)
		{
			try
			{
				db.open();
				db.copyDataBase();
				Log.i(TAG, "Created empty DB.");
				Log.i(TAG, "Copied over DB.");
				
				// Written only after copyDataBase returns; an exception skips to the catch, so the
				// next launch tries the copy again.
				editor.putInt("DB_Version", mDBVERSION);
				editor.commit();
				Log.i(TAG, "DB version recorded.");		
			}
			catch(Exception e)
			{
				Log.e(TAG, e.toString()); 
			}
			finally
			{
				db.close();
			}
		}
		else
		{
			Log.i(TAG, "DB exists and is up to date.");
		}
	}
	
	private void startAnimating()
	{
		ImageView title = (ImageView)findViewById(R.id.Image_Title);
		Animation fade1 = AnimationUtils.loadAnimation(this, R.anim.fade_in_01);
		title.startAnimation(fade1);	
		
		//Catching after end of fadein animation to clean up.
		fade1.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation) 
			{}

			public void onAnimationRepeat(Animation animation) 
			{}

			public void onAnimationEnd(Animation animation) 
			{
				startActivity(new Intent(splash_screen.this,main_menu.class));
				// Finishing removes the splash, so going back from the menu does not return here.
				finish();
			}		
		});
	}	

	protected void onPause()
    {
    	super.onPause();
    	
    	ImageView title = (ImageView)findViewById(R.id.Image_Title);
    	// Clearing a running animation ends it, which calls its end listener, so the listener is
    	// taken off first and the menu does not open while paused. onResume starts it again.
    	if (title.getAnimation() != null)
    		title.getAnimation().setAnimationListener(null);
    	title.clearAnimation();
    }   
    
    protected void onResume()
    {
    	super.onResume();
    	startAnimating();
    }      
}
