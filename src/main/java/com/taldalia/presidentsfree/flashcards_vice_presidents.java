package com.taldalia.presidentsfree;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity inherits the preference file name and key strings from main. Record numbers run from 1
 * to mRECORD_COUNT and are used directly as database IDs and image lookups.
 */
public class flashcards_vice_presidents extends main
{
	/*******************
	 * GLOBAL VARIABLES
	 *******************/

	// Gesture detection
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * A fling whose vertical travel exceeds this many pixels is not treated as a card swipe.
	 */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private static final String TAG = "Presidents";

	/**
	 * These fields are static, so their values outlive one activity instance and carry over when
	 * the screen is started again.
	 */
	private static int mRECORD_COUNT = 0;
	/**
	 * Last spinner position acted on. Starting at 0 makes the spinner's initial position-0
	 * callback a no-op, which keeps the record restored from preferences.
	 */
	private int mPOS = 0;
	private static int mCURRENT_RECORD = 0;

	// User preferences
	SharedPreferences mSETTINGS; 

	// Dialogs
	Dialog mDIALOG;

	// Spinner string arrays
	private static String[] mFC_ARRAY_ABC = null;

	// Gesture
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	// Used for screen flips
	private ViewFlipper viewFlipper;

	/***********************
	 * GLOBAL VARIABLES END
	 ***********************/	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashcards);

		// Lookup the AdView in the view hierarchy
		AdView adView = (AdView) findViewById(R.id.adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		// Open preferences for reading and writing
		mSETTINGS = getSharedPreferences(PREFERENCES, MODE_PRIVATE);

		// Determine current record from SharedPreferences
		mCURRENT_RECORD = mSETTINGS.getInt(PREFERENCES_FLASHCARDS_VICE_PRESIDENTS_CURRENT_FC, 1);

		// Get number of records
		mRECORD_COUNT = getRecordCount();

		// Load the VP arrays for spinners
		mFC_ARRAY_ABC = getListOfVPsABC();

		// Get a reference to the ViewFlipper for the FlashCard display
		viewFlipper = (ViewFlipper) findViewById(R.id.FLASHCARDS_ViewFlipper);

		// Touches reaching the activity are forwarded here by onTouchEvent, and flings move
		// between cards.
		gestureDetector = new GestureDetector(new gestureDetector());

		gestureListener = new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				return gestureDetector.onTouchEvent(event);
			}
		};

		// Set up SLIDE DRAWER
		final SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.FLASHCARDS_SD_01);
		final Button slideButton = (Button) findViewById(R.id.FLASHCARDS_SD_Button);

		// Configure OnDrawerOpenListener
		slideDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() 
		{
			public void onDrawerOpened() 
			{
				slideButton.setBackgroundResource(R.drawable.ic_tab_down);
			}
		});

		// Configure OnDrawerCloseListener
		slideDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() 
		{
			public void onDrawerClosed() 
			{
				slideButton.setBackgroundResource(R.drawable.ic_tab_up);									
			}
		});

		// Create alphabetical VP spinner
		Spinner spinner = (Spinner) findViewById(R.id.FLASHCARDS_Spinner_01);
		// Spinner entries are the names from the database, so a selected entry can be looked up
		// again by name.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mFC_ARRAY_ABC);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new spinnerItemSelectedListener());

		// Create the ImageSwitcher and modify animations
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		ImageSwitcher flashImageSwitcher = (ImageSwitcher)findViewById(R.id.FLASHCARDS_ImageSwitcher_01);
		flashImageSwitcher.setInAnimation(in);
		flashImageSwitcher.setOutAnimation(out);
		flashImageSwitcher.setFactory(new MyImageSwitcherFactory());

		TextView textRank = (TextView) findViewById(R.id.FLASHCARDS_Rank_TextView);
		// GONE also removes the rank view's space, since this screen shows no rank.
		textRank.setVisibility(View.GONE);

		// Create dialog for HELP output
		mDIALOG = new Dialog(this, R.style.Dialog);

		// Check to see if this is the first run of FC for Study
		int instrTest = mSETTINGS.getInt("PREFERENCES_FC_TUTORIAL", 0);
		// Shown until handleClose stores 1 under this same literal key. Flag 0 keeps the "don't
		// show again" checkbox visible.
		if(instrTest != 1) displayHelp(0);

		// Update the display
		updateDisplay();
	}

	/*******************************************************************************
	 * updateDisplay()
	 * 
	 * 	Updates and displays information to the screen.
	 *******************************************************************************/
	private void updateDisplay()
	{
		// Each call opens and closes its own database connection, so one redraw costs three
		// queries. Column 1 is the name, 2 the birth date and 3 the death date.
		String vicePresident = getVPInfoByID(mCURRENT_RECORD,1);
		String dateBirth = getVPInfoByID(mCURRENT_RECORD,2);
		String dateDeath = getVPInfoByID(mCURRENT_RECORD,3);

		// Keep only the year from the date string
		dateBirth = dateBirth.substring(0,4);
		// Both dates must be at least four characters long, or substring throws.
		dateDeath = dateDeath.substring(0,4);

		// A death year of "0000" becomes four spaces, keeping the width. For example, "1900" and
		// "0000" give "1900-    ".
		if(dateDeath.equals("0000"))
			dateDeath = "    ";

		String life = dateBirth +"-"+ dateDeath;

		// ImageSwitcher
		ImageSwitcher flashImageSwitcher = (ImageSwitcher)findViewById(R.id.FLASHCARDS_ImageSwitcher_01);
		int image = Utility_GetImage.getVicePresidentImageFromString(mCURRENT_RECORD);
		flashImageSwitcher.setImageResource(image);
		
		TextView textName = (TextView) findViewById(R.id.FLASHCARDS_Name_TextView);
		TextView textLife = (TextView) findViewById(R.id.FLASHCARDS_Life_TextView);

		textName.setText(vicePresident);
		textLife.setText(life);

		// Display record number
		setTitle("Flashcards - VPs " + mCURRENT_RECORD + "/" + mRECORD_COUNT ); 
	}

	/*******************************************************************************
	 * handleNavigationButtons(int)
	 * 
	 * 	Determines action for previous and next buttons.
	 *******************************************************************************/
	private void handleNavigationButtons(int direction)
	{
		// Check if button is for previous or next cards
		deck: do
		{
			// 1 is previous
			if(direction == 1) 
			{
				// Going back from card 1 wraps to the last card, and going forward from the last
				// card wraps to card 1. Any other direction value leaves the record unchanged but
				// still redraws.
				if(mCURRENT_RECORD == 1) mCURRENT_RECORD = mRECORD_COUNT;
				else mCURRENT_RECORD--;
				break deck;
			}
			// 2 is next
			if(direction == 2) 
			{	
				if(mCURRENT_RECORD == mRECORD_COUNT) mCURRENT_RECORD = 1;
				else mCURRENT_RECORD++;
				break deck;
			}

		}while(false);

		// Update the resource ID for page number and FC image
		updateDisplay();
	}	

	/*******************************************************************************
	 * displayHelp()
	 * 
	 * 	Display instructions for Help dialog box.
	 *******************************************************************************/
	private void displayHelp(int flag)
	{
		mDIALOG.setTitle("Tutorial");
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();

		String summary = convertFile(R.raw.tutorial_flashcards);

		WebView learnWebView = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
		// A transparent WebView background lets the dialog style show through.
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary,"text/html","utf-8");

		// Hide checkbox if used as a Help (1) menu option selection
		CheckBox chkboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		// Help menu calls pass 1. That hides the checkbox, so handleClose never finds it checked
		// and the tutorial flag stays as it was.
		if(flag != 0) chkboxShow.setVisibility(View.GONE);

		// Setup close button
		Button buttonOK = (Button) mDIALOG.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { handleClose(); } });
	}

	/*******************************************************************************
	 * getVPInfoByID(int,int)
	 * 
	 * 	Returns desired vice president information from provided VP ID and column index.
	 *******************************************************************************/
	private String getVPInfoByID(int number, int column)
	{
		// Create database link
		DBAdapter db = new DBAdapter(this);
		db.open();

		String info; 
		Cursor c = db.getVicePresidentRecordID(number);
		// Assumes the ID matches a row. With no row, moveToFirst returns false and getString
		// throws.
		c.moveToFirst();
		info = c.getString(column);
		c.close();
		db.close();

		return info;
	}

	/*******************************************************************************
	 * getVPInfoByName(String)
	 * 
	 * 	Returns the vice president ID for the provided VP name.
	 *******************************************************************************/
	private int getVPInfoByName(String name)
	{
		// Create database link
		DBAdapter db = new DBAdapter(this);
		db.open();

		int info; 
		Cursor c = db.getVicePresidentRecordName(name);
		c.moveToFirst();
		// Column 0 of the name query is the ID. The name must match exactly one stored name, or
		// reading the empty cursor throws.
		info = c.getInt(0);
		c.close();
		db.close();

		return info;
	}

	/*******************************************************************************
	 * getListOfVPsABC()
	 * 
	 * 	Returns the names of vice presidents in alphabetical order.
	 *******************************************************************************/
	private String[] getListOfVPsABC()
	{
		// Sized from mRECORD_COUNT, so getRecordCount must run before this method. If the sorted
		// query returns more rows than that count, the array overflows.
		String[] array = new String[mRECORD_COUNT]; 

		int i = 0;

		// Create database link
		DBAdapter db = new DBAdapter(this);
		db.open();

		// Package up all of the VPs
		Cursor c = db.getAllVicePresidentRecordsABC();
		c.moveToFirst();
		while(!c.isAfterLast())
		{
			array[i] = c.getString(0);
			i++;
			c.moveToNext();
		}

		c.close();
		db.close();

		return array;
	}

	/*******************************************************************************
	 * getRecordCount()
	 * 
	 * 	Returns the number of records in the database
	 *******************************************************************************/
	private int getRecordCount()
	{
		// Create database link
		DBAdapter db = new DBAdapter(this);
		db.open();

		Cursor c = db.getAllVicePresidentRecords();
		int count = c.getCount();
		c.close();

		db.close();

		return(count);    
	}	

	/**
	 * The field is set before the restart because this instance's onPause saves mCURRENT_RECORD
	 * and would otherwise overwrite the stored 1.
	 */
	private void resetQuiz()
	{		
		// Reset current record and save it
		mCURRENT_RECORD = 1;

		SharedPreferences.Editor edit = mSETTINGS.edit();
		edit.putInt(PREFERENCES_FLASHCARDS_VICE_PRESIDENTS_CURRENT_FC, 1);
		edit.commit();

		startActivity(new Intent(this, flashcards_vice_presidents.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.flashcard_options, menu);

		// Add intent to Main menu item
		MenuItem mainMenuItem = menu.findItem(R.id.main_menu_item);
		mainMenuItem.setIntent(new Intent(this, main_menu.class));

		// Add intent to reset item
		MenuItem quizMenuItem = menu.findItem(R.id.reset_menu_item);
		quizMenuItem.setIntent(new Intent(this, flashcards_vice_presidents.class));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = true;

		switch (item.getItemId()) 
		{
		case R.id.main_menu_item:
			Intent myIntent = new Intent(this, main_menu.class);
			// The extra tells main_menu which tab to open. The menu path and the back button both
			// ask for 1.
			myIntent.putExtra("tabNumber", new Integer(1));
			startActivity(myIntent);
			break;
		case R.id.reset_menu_item:
			resetQuiz();
			break;
		case R.id.help_menu_item:
			displayHelp(1);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	// Method to allow GestureListener to listen
	public boolean onTouchEvent(MotionEvent me) 
	{
		// Without this override, touches not consumed by child views would never reach the fling
		// detector.
		return gestureDetector.onTouchEvent(me);
	}

	/**************
	 * handleClose
	 **************/
	private void handleClose()
	{
		// Check if show again checkbox is checked and set 
		CheckBox chboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);

		// Set preferences to note instructions
		if(chboxShow.isChecked()) 
		{
			SharedPreferences.Editor edit = mSETTINGS.edit();
			edit.putInt("PREFERENCES_FC_TUTORIAL", 1);
			edit.commit();
		}

		mDIALOG.dismiss();
	}

	private String convertFile(int resourceId) 
	{
		String text = "";

		//convert resource to text stream
		InputStream iFile = getResources().openRawResource(resourceId);				  

		//convert stream to string									   
		try 
		{
			// On any read failure the error is logged and an empty string is returned, so the
			// dialog shows a blank page.
			text = inputStreamToString(iFile);
		}
		catch (Exception e) 
		{
			Log.e(TAG, "InputStreamToString failure", e);
		}

		return(text);
	}

	/**********************
	 * InputStreamToString
	 **********************/
	private static String inputStreamToString(InputStream is) throws IOException 
	{
		StringBuffer sBuffer = new StringBuffer();

		DataInputStream dataIO = new DataInputStream(is);
		String strLine = null;

		// readLine drops line endings and "\n" is appended instead, so CRLF input comes out as LF
		// and the last line always ends with a newline.
		while((strLine = dataIO.readLine()) != null)  
		{
			sBuffer.append(strLine + "\n");
		}

		dataIO.close();
		is.close();

		return sBuffer.toString();
	}

	/*******************************************************************************
	 * onBackPressed
	 * 
	 * 	Called when back button is pushed.  Go to previous tab.
	 *******************************************************************************/
	@Override
	public void onBackPressed() 
	{
		Intent myIntent = new Intent(this, main_menu.class);
		myIntent.putExtra("tabNumber", new Integer(1));
		startActivity(myIntent);
	}

	/****************
	 * onPause						
	 ****************/
	@Override protected void onPause()
	{
		super.onPause();		

		// Store current record
		SharedPreferences.Editor edit = mSETTINGS.edit();
		// Saves the position so the next onCreate or onResume reopens the same card.
		edit.putInt(PREFERENCES_FLASHCARDS_VICE_PRESIDENTS_CURRENT_FC, mCURRENT_RECORD);
		edit.commit();
	}

	/****************
	 * onResume						
	 ****************/
	@Override protected void onResume()
	{
		// The restored record is not redrawn here. The display is refreshed by onCreate or the
		// next navigation.
		super.onResume();

		// Load current record
		mCURRENT_RECORD = mSETTINGS.getInt(PREFERENCES_FLASHCARDS_VICE_PRESIDENTS_CURRENT_FC, 1);
	}

	/*********************
	 * Flick Listener
	 *********************/
	class gestureDetector extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
		{
			try 
			{
				// Example: start x 400 and end x 250 is 150 pixels, more than 120. With horizontal
				// speed over 200, that swipe shows the next card.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// Flick right to left. 
				if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
				{
					handleNavigationButtons(2);
				}
				// Flick left to right.
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) 
				{
					handleNavigationButtons(1);
				}
			} catch (Exception e) 
			{
			}
			// Always returns false, even after navigating. Any exception raised while handling the
			// fling is discarded.
			return false;
		}
	}

	/********************
	 * Spinner Listeners
	 ********************/
	public class spinnerItemSelectedListener implements AdapterView.OnItemSelectedListener
	{
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		{
			// Selecting the position already handled does nothing, so re-selecting the same name
			// neither closes the drawer nor redraws.
			if(mPOS != pos)
			{
				final SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.FLASHCARDS_SD_01);
				slideDrawer.close();

				// Get desired record by using text selected from spinner
				mCURRENT_RECORD = getVPInfoByName(parent.getItemAtPosition(pos).toString());
				mPOS = pos;
				updateDisplay();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) 
		{
			// Do nothing.
		}
	}

	/********************************************************
	 * Use this private class to create views for animations.
	 ********************************************************/
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory 
	{
		public View makeView() 
		{
			// The ImageSwitcher calls this for each of its two child views, and both fill the
			// frame while keeping the image's aspect ratio.
			ImageView imageView = new ImageView(flashcards_vice_presidents.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			return imageView;
		}
	}	
}
