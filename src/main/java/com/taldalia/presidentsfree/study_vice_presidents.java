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

public class study_vice_presidents extends main {

	SharedPreferences mSETTINGS;														//Variable to hold user Settings
	/**
	 * These fields are static, so every instance of this activity shares the same position and
	 * lists.
	 */
	private static int mRECORD_COUNT = 0;												//Variable stores the total number of records in the records.
	private static int mCURRENT_RECORD = 0;												//Variable stores the current record we are working on.
	private static String[] mFC_ARRAY;													//Array to hold the list of vice president names.
	private static String[] mFC_ARRAY_ABC;												//Array to hold the list of vice president names in alphabetical order.
	private static int mLAST_SPIN_POS = 0;												//Variable used by spinner to determine if there is a change
	private GestureDetector mSCANNER;													//Variable associated with swipe gestures.
	private static final String TAG	= "Presidents";										//Text variable used as the Log tag
	private static final int mSWIPE_MAX_OFF_PATH = 250;									//Variables used to determine swipe directions.
    private static final int mSWIPE_MIN_DISTANCE = 120;
    private static final int mSWIPE_THRESHOLD_VELOCITY = 200;
	Dialog mDIALOG;																		//Variable used for the tutorial Dialog Box
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study);
        
        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
		// The record count must be read before the two name lists, because both arrays are sized
		// from it.
		mRECORD_COUNT = getRecordCount();
		mSETTINGS=getSharedPreferences("Preferences", MODE_PRIVATE);
		// Resumes at the record saved by onPause. It starts at 0 when nothing is stored.
		mCURRENT_RECORD = mSETTINGS.getInt("Learn_Current_Vice_President", 0);
		mFC_ARRAY = getListOfVicePresidents();
		mFC_ARRAY_ABC = getListOfVicePresidentsABC();
		mSCANNER = new GestureDetector(new MyGestureDetector());		
		
        //Get a reference to the Slide Drawer Component.
        final SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.STUDY_SD_01);
		
		//Get a reference to the Button in Slide Drawer
		final Button slideButton = (Button) findViewById(R.id.STUDY_SD_Button);
	
		//Logic for Opening and Closing Slide Drawer
		slideDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				slideButton.setBackgroundResource(R.drawable.ic_tab_down);
			}
		});
	
		//Logic for Opening and Closing Slide Drawer
		slideDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				slideButton.setBackgroundResource(R.drawable.ic_tab_up);
		}
	  });
	    	    
		//Create an instance of the spinner, set the adapter and listener
		Spinner spinner = (Spinner) findViewById(R.id.STUDY_Spinner_01);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, mFC_ARRAY_ABC);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new spinnerSelectedListener());
		
		//Create an instance of the Animation parameters for the ImageSwitcher. Set ImageSwitcher.
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		ImageSwitcher learnImageSwitcher = (ImageSwitcher) findViewById(R.id.STUDY_ImageSwitcher_01);
		learnImageSwitcher.setInAnimation(in);
		learnImageSwitcher.setOutAnimation(out);
		learnImageSwitcher.setFactory( new MyImageSwitcherFactory() );
		
		//Create an instance of the Animation parameters for the TextSwitcher. Set TextSwitcher.
		TextSwitcher learnTextSwitcher = (TextSwitcher) findViewById(R.id.STUDY_TextSwitcher_01);
		learnTextSwitcher.setInAnimation(in);
		learnTextSwitcher.setOutAnimation(out);
		learnTextSwitcher.setFactory( new MyTextSwitcherFactory() );
			
		//Set up a dialog for the tutorial
		mDIALOG=new Dialog(this, R.style.Dialog);

		//Unless the user has turned the tutorial off, display the help dialog.
		if ( mSETTINGS.getInt("PREFERENCES_STUDY_TUTORIAL", 0) != 1 )
		{
			//Display the Help Menu
			displayHelp(0);
		}
		updateDisplay();
    }
    
	private void updateDisplay()
	{
		// mCURRENT_RECORD indexes the database-order list, while the spinner shows the
		// alphabetical list, so the name is the link between the two orders.
		String name = mFC_ARRAY[mCURRENT_RECORD];
		int rowID = getVicePresidentInfoByName(name);
		int abcRowID = 0;
		
		//Get the position of the spinner
		for (int i=0; i<mFC_ARRAY_ABC.length; i++)
		{
			if (mFC_ARRAY_ABC[i].equals(name))
			{
				abcRowID = i;
			}
		}
		ImageSwitcher learnImageSwitcher = (ImageSwitcher) findViewById(R.id.STUDY_ImageSwitcher_01);
		int image = Utility_GetImage.getVicePresidentImageFromString(rowID);
		learnImageSwitcher.setImageResource(image);

		//Get a reference to the Text Switcher. Set the text of the component.
		TextSwitcher learnTextSwitcher = (TextSwitcher) findViewById(R.id.STUDY_TextSwitcher_01);
		learnTextSwitcher.setText(name);
		
		String summary = getVicePresidentInfo(rowID);
		WebView learnWebView = (WebView) findViewById(R.id.STUDY_WebView_01);
		// A transparent background lets the layout show behind the HTML.
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary, "text/html", "utf-8");
    		
		//Set the activity title with the record number of total records.
		this.setTitle("Vice Presidents - " + (mCURRENT_RECORD + 1) + "/" + mRECORD_COUNT);
		
		//Update the spinner selection
		Spinner learnSpinner = (Spinner) findViewById(R.id.STUDY_Spinner_01);
		// Storing the position before setSelection makes the spinner listener see an unchanged
		// position and skip navigating again when the display itself moves the spinner.
		mLAST_SPIN_POS = abcRowID;
		learnSpinner.setSelection(mLAST_SPIN_POS);
    }
	
	/**
	 * id 1 is previous and id 2 is next, and both wrap. With 5 records, previous from 0 goes to 4,
	 * and next from 4 goes to 0.
	 */
	private void handleNavigationButtons(int id) 
	{
		//Button -1- has been pressed
		if (id == 1)
		{
			if(mCURRENT_RECORD == 0)
			{
				mCURRENT_RECORD = mRECORD_COUNT - 1;	
			}
			else
			{
				mCURRENT_RECORD -= 1;
			}
		}
		
		//Button -2- has been pressed
		if (id == 2)
		{
			if(mCURRENT_RECORD == (mRECORD_COUNT - 1))
			{
				mCURRENT_RECORD = 0;	
			}
			else
			{
				mCURRENT_RECORD += 1;
			}
		}
		//Update the text parameters associated with the image
		updateDisplay();
	}
	
	/**
	 * Returns every column of the first matching row as text. The caller indexes columns up to 10.
	 */
	private String[] getAllVicePresidentInfoByID(int number)
	{
		DBAdapter myDB;
		myDB = new DBAdapter(this);
		myDB.open();
    	Cursor cursor = myDB.getVicePresidentRecordID(number);
		cursor.moveToFirst();
		int count = cursor.getColumnCount();
		String[] text = new String[count];
		
		for (int i=0; i < count; i++)
		{
			text[i] = cursor.getString(i);
		}
    	cursor.close();
		myDB.close();
		return text;
	}//end of method
	
	/**
	 * Returns column 0 of the first row matching the name. This is the id used for the image and
	 * the details.
	 */
	private int getVicePresidentInfoByName(String name)
	{
		DBAdapter myDB;
		myDB = new DBAdapter(this);
		myDB.open();
    	Cursor cursor = myDB.getVicePresidentRecordName(name);
		cursor.moveToFirst();
		int id = cursor.getInt(0);
    	cursor.close();
		myDB.close();
		return id;
	}//end of method
			
	private int getRecordCount()
	{
		DBAdapter myDB;
		myDB = new DBAdapter(this);
		myDB.open();
    	Cursor cursor = myDB.getAllVicePresidentRecords();
		int count = cursor.getCount();
		cursor.close();
		myDB.close();
		return count;
	}//end of method
	
	/**
	 * Column 0 of each row fills the array, which is sized by mRECORD_COUNT. getRecordCount must
	 * have run first.
	 */
	private String[] getListOfVicePresidents()
	{
		String[] array = new String[mRECORD_COUNT];
		{
			DBAdapter myDB;
			myDB = new DBAdapter(this);
			myDB.open();
			int i = 0;
		
			Cursor cursor = myDB.getAllVicePresidentRecords();
			cursor.moveToFirst();
    		
	        // Loop through all Results
			while (cursor.isAfterLast() == false)
			{
				array[i] = cursor.getString(0);
				i++;
				cursor.moveToNext();
			}
		cursor.close();
		myDB.close();
		}
		return array;
	}//end of method
	
	/**
	 * Same as getListOfVicePresidents, but in the order given by the alphabetical query. This is
	 * the list behind the spinner.
	 */
	private String[] getListOfVicePresidentsABC()
	{
		String[] array = new String[mRECORD_COUNT];
			DBAdapter myDB;
			myDB = new DBAdapter(this);
			myDB.open();
			int i = 0;
		
			Cursor cursor = myDB.getAllVicePresidentRecordsABC();
			cursor.moveToFirst();
    		
	        // Loop through all Results
			while (cursor.isAfterLast() == false)
			{
				array[i] = cursor.getString(0);
				i++;
				cursor.moveToNext();
		}
		cursor.close();
		myDB.close();
		return array;
	}//end of method
	
	/**
	 * The argument is 0 on first display and 1 from the help menu. Any non-zero value hides the
	 * "don't show again" checkbox.
	 */
	private void displayHelp(int flag)
	{
		mDIALOG.setTitle("Tutorial");
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();

		String summary = convertFile(R.raw.tutorial_study);
		WebView learnWebView = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary, "text/html", "utf-8");
		
		CheckBox chkboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		
		//The tutorial is being displayed from the help menu. Hide the checkbox
		if (flag != 0)
		{
			// The hidden checkbox stays unchecked, so closing from the help menu leaves the stored
			// setting alone.
			chkboxShow.setVisibility(View.GONE); 
		}
		
		Button buttonOK = (Button) mDIALOG.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				handleClose();
			}
		});
	}
	
	private void handleClose()
	{
		//Get the state of the checkbox
		CheckBox chboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		
		//User has elected to not display the tutorial again. Set the parameter in the
		//user settings.
		if (chboxShow.isChecked())
		{
			SharedPreferences.Editor editor = mSETTINGS.edit();
			editor.putInt("PREFERENCES_STUDY_TUTORIAL", 1);
		    editor.commit();
		}
		//Dismiss the Dialog Box
		mDIALOG.dismiss();
	}
	
	/**
	 * Returns an empty string if reading fails, after logging. The tutorial then shows a blank
	 * page.
	 */
	private String convertFile(int file)
	{
		String text = "";
		InputStream iFile = getResources().openRawResource(file);

		try {
			text = inputStreamToString(iFile);
		}
		catch (Exception e)
		{
			Log.e(TAG, "InputStreamToString failure", e); 
		}
		return text;
	}

	private static String inputStreamToString(InputStream is) throws IOException 
	{
		String strLine;
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(is);
		
		// Each line gets a "\n" appended, so the result always ends with a newline when the
		// resource has any lines.
		while ((strLine = dataIO.readLine())!= null) {
			sBuffer.append(strLine + "\n");
		}
		// Both streams are closed here, so the caller must not reuse the stream.
		dataIO.close();
		is.close();
		return sBuffer.toString();
	}
	
	private String getVicePresidentInfo(int id)
	{
		String bDate;
		String dDate;
		String homeState;
		String presidentInfo = "";
		String displayData = "<table><tbody>";
		String[] dataArray;
		
		// Columns used: 2 born, 3 died, 4 state, 5 presidents served under, 6 party code, 7 start,
		// 8 finish, 9 terms, 10 fate code.
		dataArray = getAllVicePresidentInfoByID(id);
	
		bDate = dataArray[2];
		dDate = dataArray[3];
		homeState = dataArray[4];
	
		//Get the born and dead info
		displayData = displayData + "<tr><td><b>Born: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + Utility_ConvertDate.convertDate(bDate) + "</font></b></td></tr>";
		displayData = displayData + "<tr><td><b>Died: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + Utility_ConvertDate.convertDate(dDate) + "</font></b></td></tr>";
		String age = Utility_ConvertDate.getAge(bDate, dDate);
		displayData = displayData + "<tr><td><b>Age: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + age + "</font></b></td></tr>";
		displayData = displayData + "<tr><td><b>State: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + homeState + "</font></b></td></tr>";
		displayData = displayData + "</table></tbody></br></br>";
	
		//Get the vice presidency info
		displayData = displayData + "<table><tbody>";
		displayData = displayData + "<tr><td><b>Start: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + Utility_ConvertDate.convertDate(dataArray[7]) + "</font></b></td></tr>";
		displayData = displayData + "<tr><td><b>Finish: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + Utility_ConvertDate.convertDate(dataArray[8]) + "</font></b></td></tr>";
		
		//Check and display how this vice presidency ended
		String results = determineFate(dataArray[10]);
		// The Fate row is left out when determineFate returns "NA", meaning the code was not
		// recognised.
		if (!results.equals("NA"))
		{
			displayData = displayData + "<tr><td><b>Fate: </b></td>";
			displayData = displayData + "<td><b><font size='4'>" + results + "</font></b></td></tr>";
		}
		displayData = displayData + "<tr><td><b>Terms: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + dataArray[9] + "</font></b></td></tr>";
		displayData = displayData + "<tr><td><b>Party: </b></td>";
		displayData = displayData + "<td><b><font size='4'>" + getParty(dataArray[6]) + "</font></b></td></tr>";
		
		//This information parsed to show only the presidents who served under.
		String[] myList = dataArray[5].split("//");
	
		//Build the list of presidents
		for (int i = 0; i < myList.length; i++)
		{
			presidentInfo = presidentInfo + "<li>" + myList[i] + "</li>";	
		}

		displayData = displayData + "<tr><td><b>Served: </b></td></tr>";
		displayData = displayData + "</tbody></table>";
		displayData = displayData + "<tbody><table>";	
		displayData = displayData + "<tr><td><b><font size='4'><ul>" + presidentInfo + "</ul></font></b></td></tr>";
		displayData = displayData + "</tbody></table></br>";

		return displayData;
	}//end of method
	
	
	//This method will return the full party name for a party code.
	private String getParty(String code)
	{
		String results = "";
		
		//Return the name of the party.
		if(code.equals("D"))
		{
			results = "Democratic";
		}
		else if(code.equals("DR"))
		{
			results = "Democratic-Republican";
		}
		else if(code.equals("F"))
		{
			results = "Federalist";
		}
		else if(code.equals("R"))
		{
			results = "Republican";
		}
		else if(code.equals("W"))
		{
			results = "Whig";
		}
		else
		{
			results = "No Party";
		}	
		return results;
	}//end of method
	
	//This method will return a string explaining how the vice presidency ended.
	private String determineFate(String code)
	{
		String results = "";
		
		//Return how the vice presidency ended.
		if(code.equals("A"))
		{
			results = "Assassinatd";
		}
		else if(code.equals("D"))
		{
			results = "Died in Office";
		}
		else if(code.equals("R"))
		{
			results = "Resigned from Office";
		}
		else if(code.equals("S"))
		{
			results = "Succeeded President";
		}
		else
		{
			results = "NA";
		}	
		return results;
	}//end of method
	
	@Override 
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The event goes to the views first, so buttons, the drawer and the spinner still get
        // touches. The value returned is the gesture detector's, not the views'.
        super.dispatchTouchEvent(ev);
        return mSCANNER.onTouchEvent(ev);
    }
	
	private void resetQuiz()
	{
		// The reset index is saved before the new instance starts, so its onCreate reads 0 from
		// the settings.
		mCURRENT_RECORD = 0;
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("Learn_Current_Vice_President", 0);
	    editor.commit();
	    
		//Restart the activity
	    Intent intent=new Intent(this, study_vice_presidents.class);
		startActivity(intent);
	}
	
	//Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
            super.onCreateOptionsMenu(menu);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.study_options, menu);
            
            //Get the item and create an intent.
            menu.findItem(R.id.main_menu_item).setIntent(new Intent(this, main_menu.class));
			menu.findItem(R.id.reset_menu_item).setIntent(new Intent(this, study_vice_presidents.class));
            return true;
    }

    //Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        
        switch (item.getItemId())
		{
            case R.id.main_menu_item:
            {
                    // Starts the intent attached to this item in onCreateOptionsMenu.
                    startActivity(item.getIntent());
                    break;
            }
            case R.id.reset_menu_item:
			{
				resetQuiz();
				break;
			}
			case R.id.help_menu_item:
			{
				displayHelp(1);
				break;
			}
           default:
            {
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return result;
    }
    
	@Override
	protected void onPause()
	{
		super.onPause();
		// Saves the position so that onCreate and onResume can pick up where the user stopped.
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("Learn_Current_Vice_President", mCURRENT_RECORD);
		editor.commit();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Falls back to 0 when nothing is stored, as onCreate does.
		mCURRENT_RECORD = mSETTINGS.getInt("Learn_Current_Vice_President", 0);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back opens the main menu as a new activity instead of finishing this one.
		Intent intent=new Intent(this, main_menu.class);
		startActivity(intent);
	}
	
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
	{
		@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	    {
			try 
			{
		        // A fling that drifts more than 250 pixels vertically is ignored, so vertical
		        // scrolling is not taken for a page turn.
		        if (Math.abs(e1.getY() - e2.getY()) > mSWIPE_MAX_OFF_PATH)
		        {
		        	
		        }
		        // right to left swipe
		        else if(e1.getX() - e2.getX() > mSWIPE_MIN_DISTANCE && Math.abs(velocityX) > mSWIPE_THRESHOLD_VELOCITY)
		        {
		        	handleNavigationButtons(2);
		        }  
		        // left to right swipe
		        else if (e2.getX() - e1.getX() > mSWIPE_MIN_DISTANCE && Math.abs(velocityX) > mSWIPE_THRESHOLD_VELOCITY)
		        {
		        	handleNavigationButtons(1);
		        }
			} 
			catch (Exception e)
			{
				
			}
			return false;
	    }
	}//end of class
	
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory
	{
		@Override
		public View makeView() 
		{
			ImageView imageView = new ImageView(study_vice_presidents.this);
			// FIT_CENTER keeps the portrait's aspect ratio while filling as much of the frame as
			// it can.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			return imageView;
		}
    }
	
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory 
	{
		@Override
		public View makeView()
		{
			TextView textView = new TextView(study_vice_presidents.this);
			textView.setGravity(Gravity.CENTER);
	
		    Resources res = getResources();
		    float smallFontSize = res.getDimension(R.dimen.xsmall);
		    int textColor = res.getColor(R.color.black);   
		    
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallFontSize);
			textView.setTextColor(textColor);
			textView.setTypeface(null,Typeface.BOLD);

			return textView;
		}
	}
	
	public class spinnerSelectedListener implements AdapterView.OnItemSelectedListener 
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		{
			//Get a reference to the Slide Drawer Component. Close it.
			final SlidingDrawer slideDrawer = (SlidingDrawer) findViewById(R.id.STUDY_SD_01);
			// The drawer closes on every selection, including the one the spinner reports when it
			// is first laid out.
			slideDrawer.close();	
			
			//The position has changed
			if (pos != mLAST_SPIN_POS)
			{
				//Save the new position which will be compared to the previous
				mLAST_SPIN_POS = pos;
			
				//Get the selected string in the spinner
				String fc = parent.getItemAtPosition(pos).toString();
		    	 
				//Convert array items to an arraylist to find the record position
				ArrayList<String> arrayList = new ArrayList<String>();
		    	
				for( int i = 0; i< mFC_ARRAY.length; i++ )
				{
						arrayList.add( mFC_ARRAY[i] );
				}
				int fcPos = arrayList.indexOf(fc);	
				mCURRENT_RECORD = fcPos;
				updateDisplay();
			}
		}
		public void onNothingSelected(AdapterView<?> parent)
		{    // Do nothing.
		}
	}//End of class Spinner Selected Listener
}
