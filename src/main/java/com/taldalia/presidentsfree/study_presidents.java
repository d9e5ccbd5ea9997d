package com.taldalia.presidentsfree;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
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
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class study_presidents extends main {

	private static final String TAG = "Presidents";
	private static final int mSWIPE_MIN_DISTANCE = 120;
	private static final int mSWIPE_MAX_OFF_PATH = 250;
	private static final int mSWIPE_THRESHOLD_VELOCITY = 200;
	private static int mRECORD_COUNT = 0;
	private static int mCURRENT_RECORD = 0;
	private static int mLAST_SPIN_POS = 0;
	private static String[] mFC_ARRAY = null;
	private static String[] mFC_ARRAY_ABC = null;
	private GestureDetector mSCANNER;
	SharedPreferences mSETTINGS;
	Dialog mDIALOG;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// Retrieve saved settings
		mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
		// Order matters in onCreate: the record count sizes both name arrays, and both arrays must
		// exist before the spinner adapter and updateDisplay use them.
		mCURRENT_RECORD = mSETTINGS.getInt("Learn_Current_President", 0);

		// Set record count
		mRECORD_COUNT = getRecordCount();

		// Set lists of president info
		mFC_ARRAY = getListOfPresidents();
		mFC_ARRAY_ABC = getListOfPresidentsABC();

		// Initialize gesture detector
		mSCANNER = new GestureDetector(new MyGestureDetector());

		// Set up the sliding drawer
		final SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.STUDY_SD_01);
		final Button slideButton = (Button) findViewById(R.id.STUDY_SD_Button);
		slideDrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					public void onDrawerOpened() {
						slideButton
								.setBackgroundResource(R.drawable.ic_tab_down);
					}
				});
		slideDrawer
				.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
					public void onDrawerClosed() {
						slideButton
								.setBackgroundResource(R.drawable.ic_tab_up);
					}
				});

		// Set spinner content
		Spinner learnSpinner = (Spinner) findViewById(R.id.STUDY_Spinner_01);
		// The spinner is backed by the alphabetical list, so its positions are alphabetical
		// indices, not record indices; onItemSelected maps the chosen name back into mFC_ARRAY.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, mFC_ARRAY_ABC);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		learnSpinner.setAdapter(adapter);
		learnSpinner.setOnItemSelectedListener(new spinnerSelectedListener());

		// Set animation for switchers
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);

		// Set custom image switcher
		ImageSwitcher learnImageSwitcher = (ImageSwitcher) findViewById(R.id.STUDY_ImageSwitcher_01);
		learnImageSwitcher.setInAnimation(in);
		learnImageSwitcher.setOutAnimation(out);
		learnImageSwitcher.setFactory(new MyImageSwitcherFactory());

		// Set custom text switcher
		TextSwitcher learnTextSwitcher = (TextSwitcher) findViewById(R.id.STUDY_TextSwitcher_01);
		learnTextSwitcher.setInAnimation(in);
		learnTextSwitcher.setOutAnimation(out);
		learnTextSwitcher.setFactory(new MyTextSwitcherFactory());

		// Initialize the dialog
		mDIALOG = new Dialog(this, R.style.Dialog);

		// Display tutorial if required
		if (mSETTINGS.getInt("PREFERENCES_STUDY_TUTORIAL", 0) != 1) {

			displayHelp(0);
		}

		// Update display
		updateDisplay();
	}

	// This function updates the display
	private void updateDisplay() {

		// Get current president name
		String President = mFC_ARRAY[mCURRENT_RECORD];

		// Get current president id
		int CurrentPresidentRowID = getPresidentInfoByName(President);

		// Get spinner position based on name
		int PresidentPosition = 0;
		// If no name matches, the spinner falls back to position 0; if a name appears twice, the
		// last match wins.
		for (int i = 0; i < mFC_ARRAY_ABC.length; i++) {
			if (mFC_ARRAY_ABC[i].equals(President)) {
				PresidentPosition = i;
			}
		}

		// Set image based on ID
		ImageSwitcher learnImageSwitcher = (ImageSwitcher) findViewById(R.id.STUDY_ImageSwitcher_01);
		int image = Utility_GetImage
				.getPresidentImageFromString(CurrentPresidentRowID);
		learnImageSwitcher.setImageResource(image);

		// Set text based on name
		TextSwitcher learnTextSwitcher = (TextSwitcher) findViewById(R.id.STUDY_TextSwitcher_01);
		learnTextSwitcher.setText(President);

		// Get all president info based on ID
		String summary = getPresidentInfo(CurrentPresidentRowID);

		// Set text based on ID
		WebView learnWebView = (WebView) findViewById(R.id.STUDY_WebView_01);
		// A transparent background lets the layout background show behind the HTML.
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary, "text/html", "utf-8");

		// Set title based on current position
		setTitle("Presidents - " + (mCURRENT_RECORD + 1) + "/" + mRECORD_COUNT);

		// Set spinner position based on name
		Spinner learnSpinner = (Spinner) findViewById(R.id.STUDY_Spinner_01);
		// mLAST_SPIN_POS is updated before setSelection so that the selection callback this
		// triggers sees pos equal to mLAST_SPIN_POS and does nothing, instead of recomputing the
		// record and redrawing again.
		mLAST_SPIN_POS = PresidentPosition;
		learnSpinner.setSelection(mLAST_SPIN_POS);

	}

	// This function moves to the previous (1) or next (2) record, wrapping
	// around at either end
	private void handleNavigationButtons(int direction) {

		// Move to previous record
		if (direction == 1) {
			// The index wraps around. With 10 records, previous from 0 gives 9 and next from 9
			// gives 0.
			if (mCURRENT_RECORD == 0) {
				mCURRENT_RECORD = mRECORD_COUNT - 1;
			} else {
				mCURRENT_RECORD--;
			}
		}

		// Move to next record
		if (direction == 2) {
			if (mCURRENT_RECORD == mRECORD_COUNT - 1) {
				mCURRENT_RECORD = 0;
			} else {
				mCURRENT_RECORD++;
			}
		}
		updateDisplay();
	}

	// This function returns all president info based on ID
	private String[] getAllPresidentInfoByID(int ID) {

		String[] mPresidentInfo;

		// Open database
		DBAdapter presidentDB = new DBAdapter(this);
		presidentDB.open();

		// Get president record by id
		Cursor c = presidentDB.getPresidentRecordID(ID);
		// Assumes the ID matches a row; with an empty cursor, getString fails.
		c.moveToFirst();

		// Get number of columns
		int n = c.getColumnCount();

		// Setup array to receive all data
		mPresidentInfo = new String[n];

		// Cycle through columns and put info into array
		for (int i = 0; i < n; i++) {
			mPresidentInfo[i] = c.getString(i);
		}

		// Return array
		c.close();
		presidentDB.close();
		return mPresidentInfo;
	}

	// This function returns a president ID based on name
	private int getPresidentInfoByName(String NAME) {

		// Open database
		DBAdapter presidentDB = new DBAdapter(this);
		presidentDB.open();

		// Get president record by name
		Cursor c = presidentDB.getPresidentRecordName(NAME);
		c.moveToFirst();

		// Get id
		int id = c.getInt(0);

		// Return info
		c.close();
		presidentDB.close();

		return id;
	}

	// This function returns the number of records in the database
	private int getRecordCount() {

		// Open database
		DBAdapter presidentDB = new DBAdapter(this);
		presidentDB.open();

		// Get all presidents from database
		Cursor c = presidentDB.getAllPresidentRecords();

		// Get record count
		int count = c.getCount();

		// Return info
		c.close();
		presidentDB.close();

		return count;
	}

	// This function returns a string array of all the presidents
	private String[] getListOfPresidents() {

		// Create list
		String[] listit = new String[mRECORD_COUNT];

		// Open database
		DBAdapter presidentDB = new DBAdapter(this);
		presidentDB.open();

		// Get all president names
		Cursor c = presidentDB.getAllPresidentRecords();

		// Move to beginning
		c.moveToFirst();

		// Loop through all presidents and put names into array
		int index = 0;
		while (!c.isAfterLast()) {
			// listit is sized by mRECORD_COUNT. The cursor must return no more rows than
			// getRecordCount saw, or this write goes out of bounds.
			listit[index] = c.getString(0);
			index++;
			c.moveToNext();
		}

		// Return list
		c.close();
		presidentDB.close();
		return listit;
	}

	// This function returns a string array of all the presidents listed in
	// alphabetical order
	private String[] getListOfPresidentsABC() {

		// Create list
		String[] listit = new String[mRECORD_COUNT];

		// Open database
		DBAdapter presidentDB = new DBAdapter(this);
		presidentDB.open();

		// Get all ABC presidents names
		Cursor c = presidentDB.getAllPresidentRecordsABC();

		// Move to beginning
		c.moveToFirst();

		// Loop through all presidents and put names into array
		int index = 0;
		while (!c.isAfterLast()) {
			// Same size rule as getListOfPresidents: the alphabetical query must return no more
			// rows than the count.
			listit[index] = c.getString(0);
			index++;
			c.moveToNext();
		}

		// Return list
		c.close();
		presidentDB.close();
		return listit;
	}

	// This function shows the help dialog
	private void displayHelp(int flag) {
		// Setup dialog
		mDIALOG.setTitle("Tutorial");
		// The layout is re-inflated on every call, so each showing gets a fresh, unchecked
		// checkbox.
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();

		// Get text from file
		String summary = convertFile(R.raw.tutorial_study);

		// Set text from file
		WebView learnWebView = (WebView) mDIALOG
				.findViewById(R.id.CD_General_WebView_01);
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary, "text/html", "utf-8");

		// Set checkbox contents
		CheckBox chkboxShow = (CheckBox) mDIALOG
				.findViewById(R.id.CD_General_CB);

		// Show or hide checkbox
		if (flag != 0) {
			// flag 0 is the first-run tutorial and keeps the checkbox; any other value, from the
			// help menu, hides it, so closing that dialog never saves the preference.
			chkboxShow.setVisibility(View.GONE);
		}

		// Set button contents
		Button buttonOK = (Button) mDIALOG
				.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleClose();
			}
		});
	}

	// This function closes the tutorial dialog and saves the setting of the
	// checkbox
	private void handleClose() {

		// Get checkbox from dialog
		CheckBox chboxShow = (CheckBox) mDIALOG
				.findViewById(R.id.CD_General_CB);

		// Get preferences editor
		SharedPreferences.Editor editor = mSETTINGS.edit();

		// Save preference if checkbox was clicked
		if (chboxShow.isChecked()) {

			// A value of 1 suppresses the tutorial check in onCreate. Leaving the box unchecked
			// never clears an earlier 1.
			editor.putInt("PREFERENCES_STUDY_TUTORIAL", 1);
			editor.commit();
		}

		// Close dialog
		mDIALOG.dismiss();
	}

	// This function converts a file to a string
	private String convertFile(int file) {
		String text = "";

		// Get file
		InputStream iFile = getResources().openRawResource(file);

		// Convert file to string
		try {
			text = inputStreamToString(iFile);

		} catch (Exception e) {
			// On failure, text stays "" and the web view shows an empty page.
			Log.e(TAG, "InputStreamToString failure", e);
		}

		return text;
	}

	// This function converts the input stream to a string
	private static String inputStreamToString(InputStream is) throws IOException {
		String strLine = null;
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(is);
		// readLine strips line terminators, so "\n" is appended back; the result always ends with
		// a newline, even if the file did not.
		while ((strLine = dataIO.readLine()) != null) {
			sBuffer.append(strLine + "\n");
		}
		dataIO.close();
		is.close();
		return sBuffer.toString();
	}

	// This function returns the president's information
	private String getPresidentInfo(int PresidentID) {

		// Get all president info
		String[] allInfo = getAllPresidentInfoByID(PresidentID);

		// Get specific info
		String bDate = allInfo[2];
		// allInfo is read by column position: 0 rank, 2 birth date, 3 death date, 4 home state, 5
		// term start, 6 term finish, 7 terms, 8 party code, 9 fate code, 10 VP names, 11 VP party
		// codes, 12 facts. Changing the query's column order changes this output.
		String dDate = allInfo[3];
		String homeState = allInfo[4];

		// Build the president table
		String presInfo = "<table><tbody>";
		presInfo += "<tr><td><b>Born: </b></td>";
		presInfo += "<td><b><font size='4'>"
				+ Utility_ConvertDate.convertDate(bDate) + "</font></b></td></tr>";
		presInfo += "<tr><td><b>Died: </b></td>";
		presInfo += "<td><b><font size='4'>"
				+ Utility_ConvertDate.convertDate(dDate) + "</font></b></td></tr>";

		// Get age
		String Age = Utility_ConvertDate.getAge(bDate, dDate);

		presInfo += "<tr><td><b>Age: </b></td>";
		presInfo += "<td><b><font size='4'>" + Age + "</font></b></td></tr>";
		presInfo += "<tr><td><b>State: </b></td>";
		presInfo += "<td><b><font size='4'>" + homeState
				+ "</font></b></td></tr>";
		presInfo += "</table></tbody></br>";

		// Build the rank table
		presInfo += "<table><tbody>";
		presInfo += "<tr><td><b>Rank: </b></td>";

		// Column 0 must hold an integer string, or parseInt throws NumberFormatException.
		String presRank = Utility_ConvertNumber.convertNumber(Integer
				.parseInt(allInfo[0])) + " President";
		presInfo += "<td><b><font size='4'>" + presRank
				+ "</font></b></td></tr>";
		presInfo += "<tr><td><b>Start: </b></td>";
		presInfo += "<td><b><font size='4'>"
				+ Utility_ConvertDate.convertDate(allInfo[5])
				+ "</font></b></td></tr>";
		presInfo += "<tr><td><b>Finish: </b></td>";
		presInfo += "<td><b><font size='4'>"
				+ Utility_ConvertDate.convertDate(allInfo[6])
				+ "</font></b></td></tr>";

		// Get president's fate
		String presFate = determineFate(allInfo[9]);
		// "NA" is the sentinel from determineFate; for any fate code other than "A" or "D", the
		// Fate row is left out.
		if (!presFate.equals("NA")) {
			presInfo += "<tr><td><b>Fate: </b></td>";
			presInfo += "<td><b><font size='4'>" + presFate
					+ "</font></b></td></tr>";
		}

		presInfo += "<tr><td><b>Terms: </b></td>";
		presInfo += "<td><b><font size='4'>" + allInfo[7]
				+ "</font></b></td></tr>";
		presInfo += "<tr><td><b>Party: </b></td>";
		presInfo += "<td><b><font size='4'>" + getParty(allInfo[8])
				+ "</font></b></td></tr>";

		// Get VP's
		String[] presVP = allInfo[10].split("//");
		String[] presVPParty = allInfo[11].split("//");

		// Build VP list
		String finalVPString = "";
		for (int i = 0; i < presVP.length; i++) {
			finalVPString += "<li>" + presVP[i] + " (" + getParty(presVPParty[i])
					+ ")" + "</li>";
		}
		presInfo += "<tr><td><b>VP(s): </b></td></tr>";
		presInfo += "</tbody></table>";

		// Add the VP list to table
		presInfo += "<tbody><table>";
		presInfo += "<tr><td><b><font size='4'><ul>" + finalVPString
				+ "</ul></font></b></td></tr>";
		presInfo += "</tbody></table></br>";

		// Get president's facts
		String presFacts = allInfo[12];
		// Facts use the same "//" separator. An empty column still yields one empty list item.
		String[] factsList = presFacts.split("//");

		// Build Facts table
		String finalFactsString = "";
		for (int i = 0; i < factsList.length; i++) {
			finalFactsString += "<li>" + factsList[i] + "</li>" + "</br>";
		}
		presInfo += "<tbody><table>";
		presInfo += "<tr><td><h3>Facts: </h3></td></tr>";
		presInfo += "<tr><td><b><font size='4'><ul>" + finalFactsString
				+ "</ul></font></b></td></tr>";
		presInfo += "</tbody></table>";

		return presInfo;
	}

	// This function returns the party of the president
	private String getParty(String pres) {

		String results;

		// Determine party
		if (pres.equals("D")) {
			results = "Democratic";
		} else if (pres.equals("DR")) {
			results = "Democratic-Republican";
		} else if (pres.equals("F")) {
			results = "Federalist";
		} else if (pres.equals("R")) {
			results = "Republican";
		} else if (pres.equals("W")) {
			results = "Whig";
		} else {
			results = "No Party";
		}

		return results;
	}

	// This function determines how a president exited office
	private String determineFate(String value) {

		String results;

		// Determine fate of president
		if (value.equals("A")) {
			results = "Assassinatd";
		} else if (value.equals("D")) {
			results = "Died in Office";
		} else {
			results = "NA";
		}

		return results;
	}

	// This method detects the direction of a touch using the screen
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Vertical drift over 250 px rejects the fling. A leftward move of more than 120
				// px (start x minus end x) faster than 200 px/s goes to the next record; the
				// mirror case goes to the previous one. For example, x from 400 to 250 is a 150 px
				// left swipe, so it moves next if fast enough.
				if (Math.abs(e1.getY() - e2.getY()) > mSWIPE_MAX_OFF_PATH) {
					// Path too long
				} else if (e1.getX() - e2.getX() > mSWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > mSWIPE_THRESHOLD_VELOCITY) {
					handleNavigationButtons(2);
				} else if (e2.getX() - e1.getX() > mSWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > mSWIPE_THRESHOLD_VELOCITY) {
					handleNavigationButtons(1);
				}
			} catch (Exception e) {
				// ignore any exceptions that occur
			}
			// Always returns false, so the fling is handled here without being reported as
			// consumed.
			return false;
		}
	}

	// This method converts all Motion Events to the GestureScanner
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so the spinner, drawer and web view still receive touches. The return
		// value comes only from the gesture detector, not from whether a child handled the event.
		super.dispatchTouchEvent(ev);
		return mSCANNER.onTouchEvent(ev);
	}

	// This function resets the current record and preference
	private void resetQuiz() {

		// Reset current record
		mCURRENT_RECORD = 0;

		// Get preferences editor
		SharedPreferences.Editor editor = mSETTINGS.edit();

		// Set current record to first record
		editor.putInt("Learn_Current_President", 0);
		// The new instance reads this preference in onCreate, so it is committed before
		// startActivity. mCURRENT_RECORD is also zeroed because onPause saves that field over the
		// preference when this instance is paused.
		editor.commit();

		// Start activity
		startActivity(new Intent(this, study_presidents.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.study_options, menu);

		// Set the correct intent to be published for each menu entry
		menu.findItem(R.id.main_menu_item).setIntent(
				new Intent(this, main_menu.class));
		menu.findItem(R.id.reset_menu_item).setIntent(
				new Intent(this, study_presidents.class));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// Handle menu for each activity
		switch (item.getItemId()) {

		case R.id.main_menu_item:
			// Start the new activity
			startActivity(item.getIntent());
			break;

		case R.id.reset_menu_item:
			// Reset quiz
			resetQuiz();
			break;

		case R.id.help_menu_item:
			displayHelp(1);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return (result);
	}

	// This class handles the selection of items in spinner
	public class spinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {


			// Collapse sliding drawer
			SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.STUDY_SD_01);
			// The drawer closes on every selection, including the one that setSelection triggers
			// from updateDisplay.
			slideDrawer.close();

			// Check to see if selected from last position
			if (pos != mLAST_SPIN_POS) {

				// Update last spin pos
				mLAST_SPIN_POS = pos;

				// Get selected item
				String fc = parent.getItemAtPosition(pos).toString();

				// Build list of presidents in record order
				ArrayList<String> isThere = new ArrayList<String>();

				for (int i = 0; i < mFC_ARRAY.length; i++) {
					isThere.add(mFC_ARRAY[i]);
				}

				// Get the current position
				int newSpot = isThere.indexOf(fc);
				// indexOf returns -1 if the name is not in mFC_ARRAY, and updateDisplay would then
				// index mFC_ARRAY with -1. Both lists must hold the same set of names.
				mCURRENT_RECORD = newSpot;

				// Update display
				updateDisplay();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	protected void onPause() {
		super.onPause();

		// Get preferences editor
		SharedPreferences.Editor editor = mSETTINGS.edit();

		// Save current record
		editor.putInt("Learn_Current_President", mCURRENT_RECORD);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Retrieve saved settings
		mCURRENT_RECORD = mSETTINGS.getInt("Learn_Current_President", 0);
	}

	@Override
	public void onBackPressed() {

		// Start new activity and return
		Intent i = new Intent(this, main_menu.class);
		// super is not called, so this activity is not finished; main_menu is started on top of
		// it.
		startActivity(i);
	}

	// This class creates the custom image switcher views
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {

		public View makeView() {

			// Create ImageView and set options
			ImageView imageSwitcher = new ImageView(study_presidents.this);
			imageSwitcher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

			// Return custom image view
			return (imageSwitcher);
		}
	}

	// This class creates the custom text switcher views
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {

		public View makeView() {

			// Create TextView and set options
			TextView textSwitcher = new TextView(study_presidents.this);
			textSwitcher.setGravity(Gravity.CENTER);

			Resources resources = getResources();
			float size = resources.getDimension(R.dimen.xsmall);
			int color = resources.getColor(R.color.black);

			textSwitcher.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			textSwitcher.setTextColor(color);
			textSwitcher.setTypeface(null, Typeface.BOLD);

			// Return custom text view
			return (textSwitcher);
		}
	}
}
