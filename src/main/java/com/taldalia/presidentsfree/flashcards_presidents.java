/*
 * Shows one database record at a time as a card with a picture, ordinal, name and birth-death
 * years. onCreate restores the saved position from SharedPreferences, counts the records, builds
 * an alphabetical name list for a spinner, then wires up gestures, the drawer, the image switcher
 * and an optional tutorial dialog before drawing. Horizontal flings, spinner picks and the reset
 * menu item change mCURRENT_RECORD. Flings and spinner picks then redraw through updateDisplay,
 * while reset starts a new instance. Each database helper opens and closes its own DBAdapter.
 * onPause saves the position and onResume reads it back.
 */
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
 * Extends main, so the super calls in onCreate, onCreateOptionsMenu and onOptionsItemSelected run
 * that class's handling, and the last one is the fallback for unhandled menu ids.
 */
public class flashcards_presidents extends main {
	
	/**
	 * Used only by the log call in convertFile.
	 */
	private static final String TAG = "Presidents";
	
	/**
	 * The "Preferences" file, holding the keys Presidents_Current_FC and PREFERENCES_FC_TUTORIAL.
	 * It is assigned in onCreate, which onPause, onResume, resetQuiz and handleClose all rely on
	 * having run.
	 */
	SharedPreferences mSETTINGS;
    /**
     * A single Dialog reused for every tutorial display; handleClose reads the checkbox from
     * whatever layout it currently holds.
     */
    Dialog mDIALOG;
	
    /**
     * These are static, so they carry over into the new instance that resetQuiz starts. mPOS, the
     * last handled spinner position, starts at 0 in each instance, so the spinner's initial
     * position-0 callback keeps the card restored from preferences.
     */
    private static int mRECORD_COUNT = 0;
	private int mPOS = 0;
	/**
	 * A 1-based record id kept within 1..mRECORD_COUNT by the wraparound in
	 * handleNavigationButtons. The same number selects the database row and the picture in
	 * Utility_GetImage.
	 */
	private static int mCURRENT_RECORD = 0;
	/**
	 * Indexed by spinner position, not record id, and sized by mRECORD_COUNT.
	 */
	private static String[] mFC_ARRAY_ABC = null;                                                 // Full List of Presidents in ABC Order
	
	
     private ViewFlipper viewFlipper;
     private GestureDetector gestureDetector;
     View.OnTouchListener gestureListener;
     
     /**
      * Distances are in pixels and velocity in pixels per second. Example: a fling 150 px leftward
      * with 40 px vertical drift at 300 px/s advances the card, while one drifting 260 px
      * vertically is ignored.
      */
     private static final int SWIPE_MIN_DISTANCE = 120;
     private static final int SWIPE_MAX_OFF_PATH = 250;
     private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setup View
		setContentView(R.layout.flashcards);
		
		// Load Ads
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
	    
		// Load Shared Variables
	    mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
		// Defaults to 1 when nothing is saved, so a first launch starts at record 1.
		mCURRENT_RECORD = mSETTINGS.getInt("Presidents_Current_FC", 1);
		// The count must be set before the next line, because getListOfPresidentsABC sizes its
		// array from mRECORD_COUNT.
		mRECORD_COUNT = getRecordCount();
		mFC_ARRAY_ABC = getListOfPresidentsABC();
		
		viewFlipper = (ViewFlipper)findViewById(R.id.FLASHCARDS_ViewFlipper);
    	// The argument constructs the inner class gestureDetector defined below, not this field.
    	gestureDetector = new GestureDetector(new gestureDetector());
    	gestureListener = new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			return gestureDetector.onTouchEvent(event);
    		}
    	};
		
		// Initialize SlidingDrawer and Button
    	final SlidingDrawer slideDrawer = (SlidingDrawer)findViewById(R.id.FLASHCARDS_SD_01);
		final Button slideButton = (Button)findViewById(R.id.FLASHCARDS_SD_Button); 
		
		// The two drawer listeners swap the tab button icon so it points down while the drawer is
		// open and up while it is closed.
		slideDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override 
			public void onDrawerOpened() {
				slideButton.setBackgroundResource(R.drawable.ic_tab_down);
			}
		});
		
		slideDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				slideButton.setBackgroundResource(R.drawable.ic_tab_up);
			}
		});
		
		// Setup Spinner
		Spinner spinner = (Spinner) findViewById(R.id.FLASHCARDS_Spinner_01);
		// Because the adapter holds names in alphabetical order, the spinner reports an index into
		// mFC_ARRAY_ABC. spinnerSelectedListener turns that index into a record id by looking the
		// name up.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mFC_ARRAY_ABC);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new spinnerSelectedListener());
        
		// Initiate Fade In and Out Animation
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	    
		ImageSwitcher flashImageSwitcher = (ImageSwitcher)findViewById(R.id.FLASHCARDS_ImageSwitcher_01);
		flashImageSwitcher.setInAnimation(in);
		flashImageSwitcher.setOutAnimation(out);
		// ImageSwitcher builds its child views through this factory, and the setImageResource call
		// in updateDisplay needs those views, so this must run before updateDisplay.
		flashImageSwitcher.setFactory(new MyImageSwitcherFactory()); 
		
		// Set Dialog Window Style
	    mDIALOG = new Dialog(this, R.style.Dialog);
	    
	    // Determine if Preference for Instruction Window Exists
	    int instrTest = mSETTINGS.getInt("PREFERENCES_FC_TUTORIAL", 0);
	    // The tutorial appears at startup unless a ticked checkbox stored 1. Flag 0 keeps that
	    // checkbox visible.
	    if (instrTest != 1)
	    	displayHelp(0);
	    	
		updateDisplay();
	}
	
	/**
	 * Redraws picture, ordinal, name and life span for mCURRENT_RECORD, and puts position/total in
	 * the title, e.g. "Flashcards - Presidents - 16/44". Columns 2 and 3 must start with a
	 * four-digit year, and a value shorter than four characters throws. A death year of "0000"
	 * becomes four spaces, giving "1924-    " rather than "1924-0000". The same number picks the
	 * image, so database ids and Utility_GetImage positions must agree.
	 */
	private void updateDisplay() {	
		
		// Retrieve President Name
    	String president = getPresidentInfoByID(mCURRENT_RECORD, 1);
		
    	// Get Date of Birth
		String dateBirth = getPresidentInfoByID(mCURRENT_RECORD, 2);
		
		// Get Date of Death
		String dateDeath = getPresidentInfoByID(mCURRENT_RECORD, 3);
		
		// Parse the Year of Birth
    	dateBirth = dateBirth.substring(0, 4);
    	
    	// Parse the Year of Death      	
    	dateDeath = dateDeath.substring(0, 4);
    	
    	// Check if President is Alive
    	if (dateDeath.equals("0000"))
    		dateDeath = "    ";			
    	
    	// Store Year of Birth and Death to String
    	String life = dateBirth + "-" + dateDeath;
		
    	// Load ImageSwitcher
		ImageSwitcher flashImageSwitcher = (ImageSwitcher)findViewById(R.id.FLASHCARDS_ImageSwitcher_01);
		
		// Retrieve President Image
		int image = Utility_GetImage.getPresidentImageFromString(mCURRENT_RECORD);
		
		// Set ImageSwitcher Image
		flashImageSwitcher.setImageResource(image);
		
		// Update Text
		TextView textRank = (TextView)findViewById(R.id.FLASHCARDS_Rank_TextView);
		TextView textName = (TextView)findViewById(R.id.FLASHCARDS_Name_TextView);
		TextView textLife = (TextView)findViewById(R.id.FLASHCARDS_Life_TextView);
		
		textRank.setText(Utility_ConvertNumber.convertNumber(mCURRENT_RECORD));
		textName.setText(president);
		textLife.setText(life);
		
		// Update Title
		setTitle("Flashcards - Presidents - " + mCURRENT_RECORD + "/" + mRECORD_COUNT);
    }
    
    /**
     * Direction 1 steps back and 2 steps forward, both wrapping around. Example with 44 records:
     * going back from 1 gives 44, and going forward from 44 gives 1. Any other value just redraws
     * the current card.
     */
    private void handleNavigationButtons(int direction) {
    	
    	if (direction == 1) {
    	
    		if (mCURRENT_RECORD == 1)
    			mCURRENT_RECORD = mRECORD_COUNT;
    		else
    			mCURRENT_RECORD -= 1;
	    
    	} 
    	
    	if (direction == 2) {
    		
    		if (mCURRENT_RECORD == mRECORD_COUNT)
    			mCURRENT_RECORD = 1;
    		else
    			mCURRENT_RECORD += 1;
    	
    	}
    	
    	updateDisplay();
    }
    
    /**
     * Returns the given column of the first row for that id; updateDisplay asks for 1 (name), 2
     * (birth) and 3 (death). An id with no row leaves the cursor before the first row, and
     * getString then throws. Each call opens and closes the database, so one redraw opens it three
     * times.
     */
    private String getPresidentInfoByID (int number, int column) {
    	DBAdapter db = new DBAdapter(this);    			
		db.open();
		
		Cursor c = db.getPresidentRecordID(number);
		c.moveToFirst(); 
		
		String info = c.getString(column);
		
		c.close();
		db.close();
		
		return info;
    }
   
    /**
     * Returns column 0 of the first row matching the name, which the spinner listener uses as the
     * record id. If several rows match, the first one wins.
     */
    private int getFCInfoByName (String name) {
    	DBAdapter db = new DBAdapter(this);    			
		db.open();
		
		Cursor c = db.getPresidentRecordName(name);
		c.moveToFirst();
	    
	    int id = c.getInt(0);
	    
	    c.close();
		db.close();
		
		return id;
    }
    
    /**
     * Fills one entry per row of the alphabetical query from column 0. A query returning more rows
     * than mRECORD_COUNT would overflow the array, and fewer rows would leave trailing nulls.
     */
    private String[] getListOfPresidentsABC() {
    	int i = 0;
    	String[] array = new String[mRECORD_COUNT];
    	
    	DBAdapter db = new DBAdapter(this);    			
		db.open();
		
		Cursor c = db.getAllPresidentRecordsABC();
	    c.moveToFirst();
	    
	    // Loop through results
	    while (c.isAfterLast() == false) {	
	    	array[i] = c.getString(0);
	    	i++;
	    	
	    	c.moveToNext();
	    }
	    
	    c.close();
		db.close();
	    
	    return array;
    }
   
    /**
     * Counts every row of the full query. The result is the wraparound bound and the denominator
     * in the title.
     */
    private int getRecordCount () {
		DBAdapter db = new DBAdapter(this);    			
		db.open();
		
		Cursor c = db.getAllPresidentRecords();
		int count = c.getCount();
		
		c.close();
		db.close();
		
		return count;
	}
    
	/**
	 * The commit writes 1 before the new instance starts, so that instance's onCreate reads 1.
	 * This instance is not finished.
	 */
	private void resetQuiz() {
		mCURRENT_RECORD = 1;
		
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("Presidents_Current_FC", 1);
		editor.commit();
		
		startActivity(new Intent(this, flashcards_presidents.class));
	}
	
	/**
	 * Both intents are attached, but onOptionsItemSelected returns true for these ids, so its own
	 * handling runs and the framework does not launch the attached intents.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.flashcard_options, menu);

        MenuItem item1 = menu.findItem(R.id.main_menu_item);
		item1.setIntent(new Intent(this, main_menu.class));

		MenuItem item2 = menu.findItem(R.id.reset_menu_item);
		item2.setIntent(new Intent(this, flashcards_presidents.class));
		
        return true;
    }
    
	// Handles item selections of Menus and Tabs
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Stays true for the three ids handled here; any other id takes whatever the superclass
    	// returns.
    	boolean result = true;
    	
    	switch (item.getItemId()) {
	        case R.id.main_menu_item:
	        	Intent intent0 = new Intent(this, main_menu.class);            
	        	// Sends the same tabNumber extra of 1 as onBackPressed.
	        	intent0.putExtra("tabNumber", new Integer(1));
	        	startActivity(intent0);
	            break;
	            
	        case R.id.reset_menu_item:
	        	resetQuiz();
	            break;
	            
	        case R.id.help_menu_item:  	
	        	displayHelp(1);
	            break;
	            
	        default:
	            result = super.onOptionsItemSelected(item);
	    }
	    
	    return result;
	}
    
    /**
     * Touches that reach the activity itself are fed to the detector, and its result is returned.
     */
    public boolean onTouchEvent(MotionEvent event) {
    	
    	return gestureDetector.onTouchEvent(event);
    }
    
	class gestureDetector extends GestureDetector.SimpleOnGestureListener {
    	
    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		
    		// Any exception from the comparisons or from navigation is swallowed, and false is
    		// returned either way.
    		try {
    			// A vertical drift above SWIPE_MAX_OFF_PATH means the fling is not treated as
    			// horizontal.
    			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
    				return false;
    			
    			// right to left swipe
    			if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
    				// A right-to-left fling moves forward (direction 2), and a left-to-right fling
    				// moves back (direction 1).
    				handleNavigationButtons(2);
    			}
    			// left to right swipe
    			else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
    				handleNavigationButtons(1);
    			}
    		} catch (Exception e) {
    			// nothing
    		}
    		
    		return false;
    	}
    }
	
	public class spinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Ignores callbacks for the position already handled, so a repeated selection does not
			// redraw.
			if (mPOS != pos) {
				final SlidingDrawer slideDrawer = (SlidingDrawer)findViewById(R.id.FLASHCARDS_SD_01);
				// Closes the drawer so the newly chosen card is visible.
				slideDrawer.close();
				
				mCURRENT_RECORD = getFCInfoByName(parent.getItemAtPosition(pos).toString());
				mPOS = pos;
				
				updateDisplay();
			}	
		}
		
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}
 
	/**
	 * Flag 0 means the automatic startup display with the "don't show again" checkbox. Any other
	 * flag, as the help menu passes, hides that checkbox.
	 */
	private void displayHelp(int flag) {
		mDIALOG.setTitle("Tutorial");  
		// setContentView inflates a fresh layout on each call, so the checkbox starts in its
		// layout default every time.
		mDIALOG.setContentView(R.layout.dialog_tutorial);
	    mDIALOG.show();

	    String summary = convertFile(R.raw.tutorial_flashcards);
	    WebView learnWebView = (WebView)mDIALOG.findViewById(R.id.CD_General_WebView_01);
	    // A transparent background lets the dialog background show through.
	    learnWebView.setBackgroundColor(Color.TRANSPARENT);
	    learnWebView.loadData(summary, "text/html", "utf-8");
	    
	    final CheckBox chkboxShow = (CheckBox)mDIALOG.findViewById(R.id.CD_General_CB);
	    
	    if (flag != 0)
	    	chkboxShow.setVisibility(View.GONE);
	    
	    Button buttonOK = (Button)mDIALOG.findViewById(R.id.CD_General_OK_Button);
	    buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleClose();
			}
	    });
	}
	
	/**
	 * Stores 1 only when the box is ticked; leaving it unticked never clears an earlier choice.
	 */
	private void handleClose() {
		final CheckBox chboxShow = (CheckBox)mDIALOG.findViewById(R.id.CD_General_CB);
	    
	    if (chboxShow.isChecked()) {
	    	SharedPreferences.Editor editor = mSETTINGS.edit();
			editor.putInt("PREFERENCES_FC_TUTORIAL", 1);
			editor.commit();
	    }
		
		mDIALOG.dismiss();
	}

	/**
	 * On a read failure it logs the error and returns "", so the WebView shows an empty page.
	 */
	private String convertFile (int file) {
		String text = "";
		InputStream iFile = getResources().openRawResource(file);
		
		try {      
			text = inputStreamToString(iFile);  
		} catch (Exception e) {
			 Log.e(TAG, "InputStreamToString failure", e);
		}
	 
		return text;
	}
	 
	/**
	 * Reads line by line and appends "\n" after each line, so any non-empty input ends with a
	 * newline. Closing the DataInputStream also closes the wrapped stream before the second close
	 * call.
	 */
	private static String inputStreamToString (InputStream is) throws IOException {
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(is);
		String strLine = null;

       	while ((strLine = dataIO.readLine()) != null) {
       		sBuffer.append(strLine + "\n");
       	}
       	
       	dataIO.close();
       	is.close();

       	return sBuffer.toString();
	}

	 
	/**
	 * Each view fills the switcher, and FIT_CENTER scales the picture to fit while keeping its
	 * aspect ratio.
	 */
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
	    @Override
	    public View makeView() {
	        ImageView imageView = new ImageView(flashcards_presidents.this);
	        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	        
	        return imageView;
	    }
	}
	
	/**
	 * Starts main_menu on tab 1 instead of calling super, so Back does not finish this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, main_menu.class);            
     	intent.putExtra("tabNumber", new Integer(1));
     	startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		SharedPreferences.Editor editor = mSETTINGS.edit();
		// commit writes synchronously, so the position is stored before the activity can be
		// stopped.
		editor.putInt("Presidents_Current_FC", mCURRENT_RECORD);
		editor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Also runs right after onCreate, so the saved position is read a second time at startup.
		mCURRENT_RECORD = mSETTINGS.getInt("Presidents_Current_FC", 1);
	}
}
