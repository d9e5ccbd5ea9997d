package com.taldalia.presidentsfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Score screen shown after a quiz ends. The intent extra "quiz" (1 to 6) selects which stored
 * score, start time and question count are read, and which quiz the replay button restarts.
 */
public class quiz_score extends main {
	private final static String TAG = "Presidents";
	SharedPreferences mSETTINGS;
	private String mName = "";
	private int mQUIZ = 0;
	private int mSCORE = 0;
	private String mTIME = "";	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_score);
		
		Bundle extras = getIntent().getExtras();
		mQUIZ = extras.getInt("quiz");		
		
		// Set up the shared preferences rules for the application
		mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);		
		
		// Load Animation and instantiate imageview when user finishes
		Animation in = AnimationUtils.loadAnimation(this, R.anim.stamp_in);
		ImageView imageGrade = (ImageView) findViewById(R.id.QUIZ_SUMMARY_Grade);
		imageGrade.setAnimation(in);		

		// Load the view objects
		WebView summaryView = (WebView) findViewById(R.id.QUIZ_SUMMARY_Webview_01);
		summaryView.setBackgroundColor(Color.TRANSPARENT);
		
		// Set up the action listeners for the buttons
		ImageButton replayButton = (ImageButton) findViewById(R.id.QUIZ_SUMMARY_Replay_Button);
		replayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resetQuiz();
			}
		});

		// Set up the action listeners for the buttons
		ImageButton exitButton = (ImageButton) findViewById(R.id.QUIZ_SUMMARY_Exit_Button);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exitQuiz();
			}
		});		
		
		// Assign the correct elements based upon which is being sent from
		int curScore = 0;
		int count = 0;
		long time = 0;
		// Each quiz keeps its own score and start-time preference keys. Any other quiz number
		// leaves score, count and time at 0.
		if(mQUIZ == 1) {
			curScore = mSETTINGS.getInt("P_Name_Quiz_Score",0);
			time = mSETTINGS.getLong("P_Name_Quiz_Start_Time",0);
			count = getCountOfPresidents();
		}
		else if(mQUIZ == 2) {
			curScore = mSETTINGS.getInt("P_Order_Quiz_Score",0);
			time = mSETTINGS.getLong("P_Order_Quiz_Start_Time",0);
			count = getCountOfPresidents();
		}
		else if(mQUIZ == 3) {
			curScore = mSETTINGS.getInt("P_Party_Quiz_Score",0);
			time = mSETTINGS.getLong("P_Party_Quiz_Start_Time",0);
			count = getCountOfPresidents();
		}		
		else if(mQUIZ == 4) {
			curScore = mSETTINGS.getInt("P_Fact_Quiz_Score",0);
			time = mSETTINGS.getLong("P_Fact_Quiz_Start_Time",0);
			// The fact quiz always totals 25 questions instead of counting a table.
			count = 25;
		}	
		else if(mQUIZ == 5) {
			curScore = mSETTINGS.getInt("VP_Name_Quiz_Score",0);
			time = mSETTINGS.getLong("VP_Name_Quiz_Start_Time",0);
			count = getCountOfVPs();
		}
		else if(mQUIZ == 6) {
			curScore = mSETTINGS.getInt("VP_Pres_Quiz_Score",0);
			time = mSETTINGS.getLong("VP_Pres_Quiz_Start_Time",0);
			count = getCountOfVPs();
		}		
		
		// Call the update of the display
		updateDisplay(curScore, count, time);
	}

	// Updates the display on the screen for the person
	private void updateDisplay ( int qRight, int qTotal, long time ) {
		
		// Instantiate the html
		WebView summaryView = (WebView) findViewById(R.id.QUIZ_SUMMARY_Webview_01);		
		
		// Set up the data
		// Begin the string
		String summaryData = "<table style=&border-collapse:collapse;width:100%;&><tbody>";
		summaryData += "<tr>";
			summaryData += "<td></td>";
			summaryData += "<td><font color=&#FFFFFF&><h4>" + "Score" + "</h4></font></td>";
			summaryData += "<td><font color=&#FFFFFF&><h4>" + "Points" + "</h4></font></td>";
		summaryData += "</tr>";
		
		// Do any conversions with data
		// Convert correct answers and total questions to user understandable format
		String correctAnswers = "";
		// Counts below 10 are zero-padded, so the row reads like "07/25".
		if(qRight < 10){ correctAnswers = "0" + Integer.toString(qRight); }
		else{ correctAnswers = Integer.toString(qRight); }
		String totalAnswers = "";
		if(qTotal < 10){ totalAnswers = "0" + Integer.toString(qTotal); }
		else{ totalAnswers = Integer.toString(qTotal); }

		// Determine the question score
		int scoreQuestion = 100*qRight;
		
		// Add the results row
		summaryData += "<tr>";
			summaryData += "<td><font color=&#FFFFFF&><h4>Results:</h4></font></td>";
			summaryData += "<td><font color=&#FFFFFF&><h3>" + correctAnswers + "/" + totalAnswers + "</h3></font></td>";
			summaryData += "<td><font color=&#FFFFFF&><h3>" + Integer.toString(scoreQuestion) + "</h3></font></td>";
		summaryData += "</tr>";
		
		// Determine the time score
		float totalTime = time/1000;
		int scoreTime = 0;
		// qTotal/2 is integer division, so with 25 questions 12 right already earns a time bonus.
		// The bonus shrinks as time grows: 80 seconds gives 10000/80 = 125 points.
		if(qRight >= qTotal/2) {
			scoreTime = (int) (10000/totalTime);
		}
		
		// Extract minutes and seconds and create String to display
		if(totalTime >= 60) {
			int min = (int) (totalTime/60);
			String minute = "";
			if(min < 10){ minute = "0" + Integer.toString(min); }
			else{ minute = Integer.toString(min); }
			float sec = (totalTime%60);
			String second = "";
			if(sec < 10){ second = "0" + Integer.toString( (int) sec); }
			else{ second = Integer.toString((int) sec); }
			mTIME = minute+":"+second;
		}
		else {
			String second = "";
			if(totalTime < 10){ second = "0" + Integer.toString( (int) totalTime); }
			else{ second = Integer.toString((int) totalTime); }
			mTIME = "00:"+second;
		}
		
		// Adjust the view based upon if time is earned
		if(scoreTime > 0) {
			// Append the data to the summary
			summaryData += "<tr>";
				summaryData += "<td><font color=&#FFFFFF&><h4>Time:</h4></font></td>";
				summaryData += "<td><font color=&#FFFFFF&><h3>" + mTIME + "</h3></font></td>";
				summaryData += "<td><font color=&#FFFFFF&><h3>" + scoreTime + "</h3></font></td>";
			summaryData += "</tr>";	
		} else {
			// Append the data to the summary
			summaryData += "<tr>";
				summaryData += "<td><font color=&#FFFFFF&><h4>Time:</h4></font></td>";
				summaryData += "<td><font color=&#FFFFFF&><h3>" + mTIME + "</h3></font></td>";
				summaryData += "<td></td>";
			summaryData += "</tr>";			
		}
		
		// Set the score
		mSCORE = (scoreQuestion+scoreTime);
		
		// Add the total row
		summaryData += "<tr>";
			summaryData += "<td><font color=&#FFFFFF&><h3>" + "Total:" + "</h3></font></td>";
			summaryData += "<td></td>";
			summaryData += "<td><font color=&#FFFFFF&><h2>" + mSCORE + "</h2></font></td>";
		summaryData += "</tr>";		
		
		// Finish up the string
		summaryData += "</tbody></table>";
		
		/* In the markup above '&' stands in for a quote character.  For loadData it is
		 * written as %22, and percent signs are escaped as %25. */
		
		int datalen = summaryData.length();
		StringBuilder buf = new StringBuilder(datalen + 100);
		// loadData treats the markup as URL-encoded, so a literal '%' must become %25 or it would
		// be read as the start of an escape. Here '&' is used only as the quote placeholder, so
		// the markup cannot hold a real ampersand.
		for(int i = 0; i < datalen; i++) {
			char c = summaryData.charAt(i);
			switch(c) {
				case '%':
					buf.append("%25");
					break;	
				case '&':
					buf.append("%22");
					break;
				default:
					buf.append(c);
					break;
			}
		}		
		
		// Set the gradeImage based upon result
		ImageView imageGrade = (ImageView) findViewById(R.id.QUIZ_SUMMARY_Grade);
		// Grades round half up, so 89.5% is an A while 22 of 25 (88%) is a B. If qTotal is 0 the
		// float division does not throw: 0/0 is NaN and falls through to F, while a positive
		// qRight gives infinity and an A.
		float qGrade = ( ((float)qRight/(float)qTotal)*100);
		if(qGrade >= 89.5) {
			imageGrade.setImageResource(R.drawable.grade_a);
		} else if(qGrade < 89.5 && qGrade >= 79.5) {
			imageGrade.setImageResource(R.drawable.grade_b);
		} else if(qGrade < 79.5 && qGrade >= 69.5) {
			imageGrade.setImageResource(R.drawable.grade_c);
		} else if(qGrade < 69.5 && qGrade >= 59.5) {
			imageGrade.setImageResource(R.drawable.grade_d);
		} else {
			imageGrade.setImageResource(R.drawable.grade_f);
		}
		
		// Set the html to display
		summaryView.loadData(buf.toString(), "text/html", "utf-8");
		
		// Check for a new high score
		determineNewHS();
	}
	
	// Query the database to find the high score records
	private void determineNewHS() {
		// Query DB to see if anything is there
		int recordCount = getHSCount(mQUIZ);
		
		boolean isHighScore = false;
		
		// Fewer than ten records: any score makes the list
		if(recordCount < 10) {
			isHighScore = true;			
		}
		else {
			// Query the DB to get associated scores
			String[] dbData = getAllScoreRecords(mQUIZ);
			// With a full table the new score must be strictly greater than at least one stored
			// score; a tie does not qualify.
			for( int i = 0; i < dbData.length; i++) {
				// Extract the score from the array
				int tempScore = Integer.parseInt(dbData[i].split("@@#@@")[2]);
				// Compare scores to see if current is bigger or not
				if(mSCORE > tempScore) {
					isHighScore = true;
				}				
			}
		}
		
		// Get the name
		if(isHighScore == true) {
			getName();
		}
	}
	
	// Builds the dialog box to get the user's name
	private void getName ( ) {		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("New High Score");
		alert.setMessage("Please enter you name.");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();
				// An empty name closes the dialog without saving, the same as Cancel.
				if(value.toString().equals("")) {
					// Do nothing
				}
				else { // Everything is good!
					mName = value.toString();
					Log.i(TAG, "Get Name: " + mName);
					// Call the method that will parse the data
					parseData();
				}				
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();		
	}

	// Take the data and parse it for the database
	private void parseData() {
		// Query DB to see if anything is there
		int recordCount = getHSCount(mQUIZ);
		
		// Create an array to hold current values
		String[] record = new String[4];
		record[0] = Integer.toString(mQUIZ);
		record[1] = mName;
		record[2] = Integer.toString(mSCORE);
		record[3] = mTIME;
		
		// Is it an empty set?
		if(recordCount == 0) {
			// Add new item and exit
			insertScore(record);
			Log.i(TAG,"Parse Data: " + record[1]);
		}
		else {
			// Call the method to sort the recods based upon score
			String[] sortedDBData = sortRecords(recordCount);
			// Delete all the top 10 records for the quiz from the DB
			deleteScores(mQUIZ);
			// Write the new top ten to the database
			for(int i = 0; (i < sortedDBData.length && i < 10); i++) {
				Log.i(TAG,"Writing record: " + i + " of " + (sortedDBData.length-1));
				String[] newRecord = sortedDBData[i].split("@@#@@");
				insertScore(newRecord);
			}
		}
	}

	// Sort the records to determine the highest ten
	private String[] sortRecords(int recordCount) {
		// Query the DB
		String[] dbData = getAllScoreRecords(mQUIZ);
		
		// One slot more than the stored rows, for the current result, which goes last.
		String[] sortedDBData = new String[recordCount+1];
		
		// Add the current data to an array
		int counter = 0;
		for( counter = 0; counter < dbData.length; counter++) {
			sortedDBData[counter] = dbData[counter];
		}
		// Add the current record
		sortedDBData[counter] = Integer.toString(mQUIZ) + "@@#@@" + mName + "@@#@@" + Integer.toString(mSCORE) + "@@#@@" + mTIME;

		// Sort the data and return it
		int swapped = 0;
		// Bubble sort, highest score first, repeating full passes until one makes no swap. Only a
		// strictly higher score moves up, so ties keep their order and the new record, added last,
		// ranks below equal stored scores.
		do {
			swapped = 0;
			for(int i = 0; i < (sortedDBData.length-1); i++) {
				String[] record1 = sortedDBData[i].split("@@#@@");
				int score1 = Integer.parseInt(record1[2]);
				String[] record2 = sortedDBData[(i+1)].split("@@#@@");				
				int score2 = Integer.parseInt(record2[2]);
				if(score2 > score1) {
					String temp = sortedDBData[i];
					sortedDBData[i] = sortedDBData[(i+1)];
					sortedDBData[(i+1)] = temp;
					swapped = 1;
				}
			}
		}while( swapped == 1);
		return sortedDBData;
	}
	
	// Gets the information from the high score table for a given quiz, returns an array
	private String[] getAllScoreRecords (int quiz) {
		DBScore db = new DBScore(this);
		
		//---get the scores for requested quiz---
		db.open();
		Cursor c = db.getScoreByQuiz(quiz);
		int count = c.getCount();
		db.close();
		
		String[] array = new String[count];
		int i = 0;
		while(c.isAfterLast() == false) {
			array[i] = c.getString(1) + "@@#@@" + c.getString(2) + "@@#@@" + c.getString(3) + "@@#@@" + c.getString(4);
			i++;
			c.moveToNext();
		}
		c.close();
		return array;
	}
	
	// This will insert an entry into the database
	private void insertScore (String[] data) {
		DBScore db = new DBScore(this);
		
		try {
			Log.i(TAG,"Insert Score: " + data[0] + "," + data[1] + "," + data[2]);
			//---insert a score into the database---
			db.open();
			db.insertScore(data);
			db.close();
		}
		catch(SQLiteException e) {
			Log.e(TAG, e.toString());
		}		
	}
	
	// Delete high score records from database
	private void deleteScores(int quiz) {
		DBScore db = new DBScore(this);
		
		try {
			//---deletes scores accoring to quiz---
			db.open();
			db.deleteScoresByID(quiz);
			db.close();
			Log.i(TAG,"Deleted all scores for quiz #" + quiz);
		}
		catch(SQLiteException e) {
			Log.e(TAG, e.toString());
		}		
	}	
	
	// Return the number of all scores in high score table for given quiz
	private int getHSCount(int quiz) {
		DBScore db = new DBScore(this);
		
		//---get the scores for requested quizzes---
		db.open();
		Cursor c = db.getScoreByQuiz(quiz);

		int count = c.getCount();
		c.close();
		db.close();

		return count;
	}	
	
	// Find the Count for the president table in the database
	private int getCountOfPresidents() {
		DBAdapter db = new DBAdapter(this);
		 
		//---get all president records---
		db.open();
		Cursor c = db.getAllPresidentRecords();
		int count = c.getCount();
		c.close();
		db.close();		
		
		return count;
	}
	
	// Find the count for the vice president table in the database
	private int getCountOfVPs() {
		DBAdapter db = new DBAdapter(this);
		
		//---get all vice president records---
		db.open();
		Cursor c = db.getAllVicePresidentRecords();
		int count = c.getCount();
		c.close();
		db.close();
		
		return count;
	}	

	// Return to the main menu on the quiz tab
	private void exitQuiz ( ) {
		Intent intent = new Intent(this, main_menu.class);
		intent.putExtra("tabNumber", new Integer(2));
		startActivity(intent);
	}
	
	// Send the user to a new quiz of the same type
	private void resetQuiz() {
		if(mQUIZ == 1) {
			Intent intent = new Intent(this, quiz_presidents.class);
			startActivity(intent);
		}
		else if(mQUIZ == 2) {
			Intent intent = new Intent(this, quiz_presidents_order.class);
			startActivity(intent);
		}
		else if(mQUIZ == 3) {
			Intent intent = new Intent(this, quiz_presidents_party.class);
			startActivity(intent);
		}
		else if(mQUIZ == 4) {
			Intent intent = new Intent(this, quiz_presidents_facts.class);
			startActivity(intent);
		}
		else if(mQUIZ == 5) {
			Intent intent = new Intent(this, quiz_vice_presidents.class);
			startActivity(intent);
		}
		else if(mQUIZ == 6) {
			Intent intent = new Intent(this, quiz_vice_presidents_presidents.class);
			startActivity(intent);
		}		
	}
	
	/**
	 * Back behaves like the exit button and opens the menu instead of the default back navigation.
	 */
	@Override
	public void onBackPressed ( ) {
		exitQuiz();
	}	
}
