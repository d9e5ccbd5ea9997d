/*
 * Runs a 25-question multiple-choice quiz: each question's text comes from the database and is
 * shown with four buttons, one holding the correct president and three holding other presidents
 * drawn at random from the president table. On a fresh start every question row is given a random
 * unique position. That position-to-row map, the current position, the score and the accumulated
 * play time are kept in SharedPreferences, so an interrupted quiz resumes where it stopped. Each
 * answer click advances the stored position, scores the guess, flips the ViewSwitcher to a result
 * panel and starts a thread on this activity. That thread sleeps 700 or 1400 ms, then posts back
 * to the UI thread to show the next question or open the score screen. Every database read opens
 * and closes its own DBAdapter.
 */
package com.taldalia.presidentsfree;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

/**
 * The activity is itself the Runnable handed to the pause thread in handleAnswer; its static
 * counters belong to the class, so they outlive any one instance, including the new one started by
 * resetQuiz.
 */
public class quiz_presidents_facts extends main implements Runnable
{
	/**
	 * Maps each draw index (1, 2, … in cursor order) to the position it was given; only its values
	 * are searched, to keep positions unique. It is filled only by getRandomNumber and is not
	 * rebuilt when a saved quiz is restored.
	 */
	Hashtable<Integer, Integer> P_FACTS_RANDOM_NUMBER_TABLE = new Hashtable<Integer, Integer>();
	/**
	 * Maps quiz position (from 1) to the database id of the question shown at that position; built
	 * by getStartingRecord or restored from the backup string, and read by updateDisplay and
	 * handleAnswer.
	 */
	Hashtable<Integer, Integer> P_FACTS_QUESTION_TABLE = new Hashtable<Integer, Integer>();

	/**
	 * Created once in onCreate and refilled by displayHelp each time help is shown.
	 */
	Dialog mDIALOG;
	
	/**
	 * Flips between the question view and the result panel: showNext goes to the result after an
	 * answer and showPrevious returns.
	 */
	private ViewSwitcher mSWITCHER;

	/**
	 * Created with the activity on the UI thread, so runnables posted to it from the pause thread
	 * run on the UI thread, where views may be changed.
	 */
	private Handler mHANDLER = new Handler();

	SharedPreferences mSETTINGS;
	
	private static final String TAG = "Presidents";
	/**
	 * Position of the question on screen, 1 to mQUESTION_COUNT; a value above mQUESTION_COUNT
	 * means the quiz is over.
	 */
	private static int mCURRENT_QUESTION = 0;
	/**
	 * Number of question rows, the upper bound for the random positions drawn in getRandomNumber.
	 */
	private static int mRECORD_COUNT = 0;
	/**
	 * Number of president rows; distractor ids are drawn from 1 to this value.
	 */
	private static int mPRES_RECORD_COUNT = 0;
	private static int mQUESTION_COUNT = 0;
	/**
	 * Wall-clock ms when the current stretch of play began; getTime adds now minus this to the
	 * stored total.
	 */
	private static long mSTART_TIME = 0;
	/**
	 * Pause length in ms for the next run(), set by handleAnswer before the thread starts.
	 */
	private static int mTIMER = 0;

	// ------------------------------------------------------------------

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
		mDIALOG = new Dialog(this, R.style.Dialog);
		// Both counts must be known before getStartingRecord, which draws positions up to
		// mRECORD_COUNT, and before updateDisplay, which draws distractor ids up to
		// mPRES_RECORD_COUNT.
		mRECORD_COUNT = getRecordCount();
		mPRES_RECORD_COUNT = getPresRecordCount();
		// set the number of questions within the quiz
		mQUESTION_COUNT = 25;
		
		// set-up button listeners
		Button answerButton01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
		// Each listener passes its button's 1-based number, which handleAnswer uses to read that
		// button's label.
		answerButton01.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				handleAnswer(1);
			}
		});
		
		Button answerButton02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
		answerButton02.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				handleAnswer(2);
			}
		});
		
		Button answerButton03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
		answerButton03.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				handleAnswer(3);
			}
		});
		
		Button answerButton04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
		answerButton04.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				handleAnswer(4);
			}
		});

		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

		Animation left_in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation right_out =AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

		// create a new ImageSwitcher object using the custom ViewFactory
		ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
		quizImageSwitcher.setInAnimation(in);
		quizImageSwitcher.setOutAnimation(out);
		// The factories must be set before updateDisplay calls setImageResource and setText, since
		// both switchers build their child views from them.
		quizImageSwitcher.setFactory(new MyImageSwitcherFactory());

		// create a new ViewSwitcher object
		mSWITCHER = (ViewSwitcher) findViewById(R.id.QUIZ_Layout_Switcher);
		mSWITCHER.setInAnimation(left_in);
		mSWITCHER.setOutAnimation(right_out);

		// create a new TextSwitcher object using the custom ViewFactory
		TextSwitcher quizTextSwitcher = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
		quizTextSwitcher.setInAnimation(in);
		quizTextSwitcher.setOutAnimation(out);
		quizTextSwitcher.setFactory(new MyTextSwitcherFactory());

		// save data to the shared preferences settings
		mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = mSETTINGS.edit();

		// get the current question number from shared preferences
		mCURRENT_QUESTION = mSETTINGS.getInt("P_Fact_Quiz_Current_Question", 1);
		// get any current backup questions
		String backupQuestions = mSETTINGS.getString("P_Fact_Quiz_Question_Backup", "0,");
		// check for a random table
		if( backupQuestions.equals("0,") || mCURRENT_QUESTION == 1 )
		{
			// set current questions to 1
			editor.putInt("P_Fact_Quiz_Current_Question", 1);
			// A fresh quiz resets position, map backup, score and stored play time, then
			// getStartingRecord builds and saves a new random order. This branch also runs when
			// the stored position is 1, so a quiz left at its first question is reshuffled.
			editor.putString("P_Fact_Quiz_Question_Backup", "0,");
			editor.putString("P_Fact_Quiz_Question_Backup", "0,");
			editor.putInt("P_Fact_Quiz_Score", 0);
			editor.putLong("P_Fact_Quiz_Start_Time", 0);
			editor.commit();
			// get the start records
			getStartingRecord();
		}
		else
		{
			// else . . . restore number array from shared pref
			String[] backupQuestionsArray = backupQuestions.split("@@#@@");
			// Entries have the form "position,questionId@@#@@"; split drops the trailing empty
			// piece, so "3,17@@#@@1,4@@#@@" gives the map {3→17, 1→4}.
			for( int i = 0; i < backupQuestionsArray.length; i++ )
			{
				String[] info = backupQuestionsArray[i].split(",");
				int question = Integer.parseInt(info[0]);
				int dbQuestion = Integer.parseInt(info[1]);
				P_FACTS_QUESTION_TABLE.put(question, dbQuestion);
			}
		}
		
		// Starts timing the current stretch; onResume sets it again, and getTime adds the elapsed
		// part on pause.
		mSTART_TIME = System.currentTimeMillis();
		
		// display the current question, or the score if the last answer was given before a restart
		if( mCURRENT_QUESTION > mQUESTION_COUNT )
			handleGameOver();
		else
			updateDisplay();
	}
	
	// ------------------------------------------------------------------

	private void updateDisplay()
	{
		// get question id
		int question = P_FACTS_QUESTION_TABLE.get(mCURRENT_QUESTION);
		// get the correct president
		String answer = getQuestionInfoByID(question, 2);
		// Column 2 of the question row is the text put on the correct button and later compared
		// with the clicked label in handleAnswer. The lookup above unboxes the map entry for
		// mCURRENT_QUESTION, so that position must be in the map.
		String dummyPresident = "";
		
		Random randomGenerator = new Random();
		// 0 to 3; the correct button's 1-based number is randomInt + 1.
		int randomInt = randomGenerator.nextInt(4);
			
		// ensure no president dupes are used
		int d01;
		do
		{
			// nextInt(count + 1) returns 0 to count and 0 is rejected, so ids run from 1 to
			// mPRES_RECORD_COUNT; a name equal to the answer is also redrawn.
			d01 = randomGenerator.nextInt(mPRES_RECORD_COUNT+1); 
			if( d01 != 0 )
				dummyPresident = getPresidentInfoByID(d01, 1);
		}
		while( (d01 == 0) || dummyPresident.equals(answer) );
		
		int d02; 
		do
		{
			// Each later draw also rejects ids already taken, so d01 to d04 are pairwise distinct.
			// All four loops end only if the table holds at least four ids whose names differ from
			// the answer.
			d02 = randomGenerator.nextInt(mPRES_RECORD_COUNT+1);
			if( d02 != 0 )
				dummyPresident = getPresidentInfoByID(d02, 1);
		}
		while( (d02 == d01) || (d02 == 0) || dummyPresident.equals(answer) );
		
		int d03; 
		do
		{
			d03 = randomGenerator.nextInt(mPRES_RECORD_COUNT+1);
			if( d03 != 0 )
				dummyPresident = getPresidentInfoByID(d03, 1);
		}
		while( (d03 == d02) || (d03 == d01) || (d03 == 0) || dummyPresident.equals(answer) );
		
		int d04; 
		do
		{
			d04 = randomGenerator.nextInt(mPRES_RECORD_COUNT+1);
			if( d04 != 0 )
				dummyPresident = getPresidentInfoByID(d04, 1);
		}
		while( (d04 == d03) || (d04 == d02) || (d04 == d01) || (d04 == 0) || dummyPresident.equals(answer) );
		
		// declare button ID variables
		String buttonID01 = "R.id.QUIZ_Answer_Button_01";
		// These strings are only names compared against correctButtonName, not resource ids.
		String buttonID02 = "R.id.QUIZ_Answer_Button_02";
		String buttonID03 = "R.id.QUIZ_Answer_Button_03";
		String buttonID04 = "R.id.QUIZ_Answer_Button_04";
		
		// get the correct button
		String randomButtonName = "R.id.QUIZ_Answer_Button_0" + randomInt;
		// Example: randomInt 2 gives randomButtonName "..._02", which assignAnswerButton maps to
		// button 03, and correctButtonName "..._03". Button 03 then gets the answer, and buttons
		// 01, 02 and 04 get d01, d02 and d04.
		String correctButtonName = "R.id.QUIZ_Answer_Button_0" + (randomInt+1);
		int idEquiv = assignAnswerButton(randomButtonName);
		Button answerButton01 = (Button) findViewById(idEquiv);
		answerButton01.setText(answer);
		// A distractor is written only to a button whose name differs from correctButtonName, so
		// the correct answer is never overwritten and one of d01 to d04 always goes unused.
		if( !buttonID01.equals(correctButtonName) )
		{
			Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
			answerButton.setText(getPresidentInfoByID(d01, 1));
		}
		if( !buttonID02.equals(correctButtonName) )
		{
			Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
			answerButton.setText(getPresidentInfoByID(d02, 1));
		}
		if( !buttonID03.equals(correctButtonName) )
		{
			Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
			answerButton.setText(getPresidentInfoByID(d03, 1));
		}
		if( !buttonID04.equals(correctButtonName) )
		{
			Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
			answerButton.setText(getPresidentInfoByID(d04, 1));
		}

		// update the question text
		TextSwitcher quizTextSwitcher = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
		// Column 1 of the question row is the question text.
		quizTextSwitcher.setText(getQuestionInfoByID(question, 1));

		// update the interim screen image
		ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
		quizImageSwitcher.setImageResource(R.drawable.president_silhouette_black);

		// Shows the 1-based position out of the total, e.g. "President Quiz - 3/25".
		setTitle("President Quiz - " + mCURRENT_QUESTION + 
				"/" + mQUESTION_COUNT);

	}

	// ------------------------------------------------------------------

	private void handleAnswer(int bAnswer)
	{	
		// Set to 1 once the clicked button's label equals the stored answer.
		int bFound = 0;
		int curScore = mSETTINGS.getInt("P_Fact_Quiz_Score", 0);

		// The position is read from SharedPreferences rather than mCURRENT_QUESTION. The next
		// value is committed before scoring, so a restart after this point resumes at the
		// following question; nextQuestionNumber - 1 is the question just answered.
		int nextQuestionNumber = mSETTINGS.getInt("P_Fact_Quiz_Current_Question", 1) + 1;
		String Answer = getQuestionInfoByID(P_FACTS_QUESTION_TABLE.get(nextQuestionNumber-1), 2);
		String Guess;

		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Fact_Quiz_Current_Question", nextQuestionNumber);
		editor.commit();

		// check to see if answer is correct
		if( bAnswer == 1 )
		{
			Button answerButton01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
			// The label was set from a String in updateDisplay; equals compares it with column 2
			// of the answered question.
			Guess = (String) answerButton01.getText();
			if( Answer.equals(Guess) )
				bFound = 1;
		}
		if( bAnswer == 2 )
		{
			Button answerButton02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
			Guess = (String) answerButton02.getText();
			if( Answer.equals(Guess) )
				bFound = 1;
		}
		if( bAnswer == 3 )
		{
			Button answerButton03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
			Guess = (String) answerButton03.getText();
			if( Answer.equals(Guess) )
				bFound = 1;
		}
		if( bAnswer == 4 )
		{
			Button answerButton04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
			Guess = (String) answerButton04.getText();
			if( Answer.equals(Guess) )
				bFound = 1;
		}
		// fetch the next question
		getNextQuestion();

		// setup additional detail if necessary
		TextView result = (TextView) findViewById(R.id.QUIZ_Result);
		TextView resultDetail = (TextView) findViewById(R.id.QUIZ_Result_Detail);
		ImageView imageResult = (ImageView) findViewById(R.id.QUIZ_Image_Result);

		// A wrong answer shows the correct one and pauses 1400 ms; a right one adds one to the
		// stored score and pauses 700 ms.
		if( bFound == 0 )
		{
			imageResult.setImageResource(R.drawable.thumbsdown);
			result.setTextColor(0xFFF00000);
			result.setText("Incorrect");
			resultDetail.setText("Correct Answer: " + Answer);
			mTIMER = 1400;
		}
		else
		{
			// Pre-increment stores the new value, e.g. a score of 4 is saved as 5.
			editor.putInt("P_Fact_Quiz_Score", ++curScore);
			editor.commit();
			imageResult.setImageResource(R.drawable.thumbsup);
			result.setTextColor(Color.GREEN);
			result.setText("Correct");
			resultDetail.setText("");
			mTIMER = 700;
		}
		// Shows the result panel; run() switches back after mTIMER ms.
		mSWITCHER.showNext();

		// The sleep runs on a new thread so the UI thread stays free while the result is on
		// screen.
		new Thread(this).start();

		return;
	}

	// ------------------------------------------------------------------

	private void getNextQuestion()
	{
		// The counter stops at mQUESTION_COUNT + 1, the value that run() and onCreate treat as the
		// end of the quiz.
		if( mCURRENT_QUESTION > mQUESTION_COUNT )
		{
			return;
		}
		else
		{
			mCURRENT_QUESTION++;
		}
	}

	// ------------------------------------------------------------------

	private void handleGameOver()
	{
		// Storing position 1 makes the next onCreate take the fresh-start branch and reshuffle.
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Fact_Quiz_Current_Question", 1);
		editor.commit();
		// A pause still running from before a restart then goes on to question 1, not to a second score.
		mCURRENT_QUESTION = 1;

		// The score is not passed in the bundle; it remains stored under P_Fact_Quiz_Score.
		Bundle bundle = new Bundle();
		bundle.putInt("quiz", 4);
		startActivity(new Intent(this, quiz_score.class).putExtras(bundle));
	}

	// ------------------------------------------------------------------

	private String getQuestionInfoByID(int _id, int column)
	{
		// Opens a new DBAdapter, reads the given column of the first row returned for _id and
		// closes cursor and database before returning. It expects a row for _id to exist.
		String info = "";

		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getQuestionRecordID(_id);
		c.moveToFirst();
		info = c.getString(column);
		c.close();
		db.close();

		return info;
	}

	// ------------------------------------------------------------------

	private String getPresidentInfoByID(int _id, int column)
	{
		// Same pattern on the president table. It is called once per candidate during distractor
		// draws, so every redraw opens the database again.
		String info = "";

		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getPresidentRecordID(_id);
		c.moveToFirst();
		info = c.getString(column);
		c.close();
		db.close();

		return info;
	}

	// ------------------------------------------------------------------

	/**
	 * @return the count of questions in the facts database
	 */
	private int getRecordCount()
	{
		// Uses the same getAllQuestionRecords(4) query as getStartingRecord, so the count matches
		// the rows shuffled there; getRandomNumber relies on that to find a free position for each
		// row.
		int recordCount = 0;

		DBAdapter db = new DBAdapter(this);
		db.open();

		Cursor c = db.getAllQuestionRecords(4);
		recordCount = c.getCount();
		c.close();
		db.close();

		return recordCount;
	}

	// ------------------------------------------------------------------

	/**
	 * @return the count of presidents in the facts database
	 */
	private int getPresRecordCount()
	{
		// The distractor draws in updateDisplay treat president ids as running from 1 to this
		// count.
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getAllPresidentRecords();
		int presCount = c.getCount();
		c.close();
		db.close();

		return presCount;
	}

	// ------------------------------------------------------------------

	private void getStartingRecord()
	{
		SharedPreferences.Editor editor = mSETTINGS.edit();

		// Collects one "position,id@@#@@" entry per question row, the format onCreate splits when
		// restoring.
		String backupQuestions = "";
		int dbQuestion = 0;
		int qrec = 1;

		DBAdapter db = new DBAdapter(this);
		db.open();

		Cursor c = db.getAllQuestionRecords(4);
		c.moveToFirst();		
		while (!c.isAfterLast()) 
		{
			// qrec counts rows from 1, and each row gets an unused random position from 1 to
			// mRECORD_COUNT, e.g. row 1 (id 4) may land at position 3. Only positions 1 to
			// mQUESTION_COUNT are ever asked.
			int position = getRandomNumber(qrec);
			// Column 0 is the id later passed to getQuestionInfoByID.
			dbQuestion = c.getInt(0);
			P_FACTS_QUESTION_TABLE.put(position, dbQuestion);
			backupQuestions = backupQuestions + position + "," + c.getInt(0) + "@@#@@";
			c.moveToNext();
			qrec++;
		}
		c.close();
		db.close();

		// Saved once after the loop, so the backup holds the whole map.
		editor.putString("P_Fact_Quiz_Question_Backup", backupQuestions);
		editor.commit();
		return;
	}

	// ------------------------------------------------------------------

	private int getRandomNumber(int recordNumber)
	{
		boolean bUnused = false;
		Random randomGenerator = new Random();
		int newRandomNumber = 0;
		do
		{
			// Draws 0 to mRECORD_COUNT and retries on 0 or on a position already handed out;
			// Hashtable.contains searches values, which are the positions given so far. Once most
			// positions are used, many draws may be needed before a free one comes up.
			newRandomNumber = randomGenerator.nextInt(mRECORD_COUNT+1);
			bUnused = !P_FACTS_RANDOM_NUMBER_TABLE.contains(newRandomNumber);
		}
		while( (!bUnused) || (newRandomNumber == 0) );
		// Recording the position as a value is what makes later calls skip it.
		P_FACTS_RANDOM_NUMBER_TABLE.put(recordNumber, newRandomNumber);
		return newRandomNumber;
	}

	// ------------------------------------------------------------------

	private void displayHelp(int flag)
	{
		// display help dialog window
		mDIALOG.setTitle("Tutorial");
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();

		// load the tutorial text
		String summary = convertFile(R.raw.tutorial_quizzes);
		// Views are looked up on the dialog, whose content was just set; the raw HTML is loaded as
		// a data string.
		WebView learnWebView = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
		learnWebView.setBackgroundColor(Color.TRANSPARENT);
		learnWebView.loadData(summary, "text/html", "utf-8"); 

		CheckBox chkboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		// A nonzero flag hides the checkbox; the only call here passes 1.
		if( flag != 0 )
		{
			chkboxShow.setVisibility(View.GONE);
		}

		// set close button click behavior
		Button buttonOK = (Button) mDIALOG.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				handleClose();
			}
		});
	}

	// ------------------------------------------------------------------

	private void handleClose()
	{
		mDIALOG.dismiss();
	}

	// ------------------------------------------------------------------

	private String convertFile(int file)
	{
		String text = "";
		// A read failure is logged and the empty string is returned, so the dialog then shows no
		// text.
		InputStream iFile = getResources().openRawResource(file);
		try
		{
			text = inputStreamToString(iFile);
		}
		catch(Exception e) 
		{
			Log.e(TAG, "InputStreamToString failure", e);
		}

		return text;
	}

	// ------------------------------------------------------------------

	private static String inputStreamToString(InputStream is)throws IOException 
	{
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(is);
		String strLine = null;
		// readLine strips line endings and each line gets "\n" appended, so non-empty output
		// always ends with a newline.
		while((strLine = dataIO.readLine()) != null) 
		{
			sBuffer.append(strLine + "\n");
		}
		dataIO.close();
		is.close();

		return sBuffer.toString();
	}

	// ------------------------------------------------------------------

	private int assignAnswerButton(String buttonName)
	{
		int id = 0;

		// Maps the 0-based suffix 00 to 03 to buttons 01 to 04; any other name leaves id 0.
		if( buttonName.equals("R.id.QUIZ_Answer_Button_00") )
			id = R.id.QUIZ_Answer_Button_01;
		else if( buttonName.equals("R.id.QUIZ_Answer_Button_01") )
			id = R.id.QUIZ_Answer_Button_02;
		else if( buttonName.equals("R.id.QUIZ_Answer_Button_02") )
			id = R.id.QUIZ_Answer_Button_03;
		else if( buttonName.equals("R.id.QUIZ_Answer_Button_03") )
			id = R.id.QUIZ_Answer_Button_04;

		return id;
	}

	// ------------------------------------------------------------------

	public void run() 
	{
		// Runs on the thread started in handleAnswer; an interrupt only cuts the pause short.
		try {Thread.sleep(mTIMER);} catch (InterruptedException e) {}

		// View changes are posted to mHANDLER so they run on the UI thread.
		mHANDLER.post(new Runnable() 
		{
			public void run() 
			{
				// handleAnswer already advanced mCURRENT_QUESTION, so after the 25th answer it is
				// 26 and the score screen opens; otherwise the question view returns and the next
				// question is drawn.
				if( mCURRENT_QUESTION > mQUESTION_COUNT )
					handleGameOver();
				else
				{
					mSWITCHER.showPrevious();
					updateDisplay();
				}
			}
		});
	}

	// ------------------------------------------------------------------

	private void resetQuiz()
	{
		// Clearing both maps and the stored position makes the new instance take the fresh-start
		// branch in onCreate, which also zeroes score and play time.
		P_FACTS_QUESTION_TABLE.clear();
		P_FACTS_RANDOM_NUMBER_TABLE.clear();
		mCURRENT_QUESTION = 1;
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Fact_Quiz_Current_Question", 1);
		editor.commit();
		startActivity(new Intent(this, quiz_presidents_facts.class));
	}

	// ------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.quiz_options, menu);
		menu.findItem(R.id.main_menu_item).setIntent(new Intent(this, main_menu.class));
		menu.findItem(R.id.reset_menu_item).setIntent(new Intent(this, quiz_presidents_facts.class));
		return true;
	}

	// ------------------------------------------------------------------

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Intent intent; 
		boolean returnValue = false;

		// Reset, help and main menu are handled here and return true; other items go to the
		// superclass.
		switch (item.getItemId()) 
		{
		case R.id.reset_menu_item:
			resetQuiz();
			returnValue = true;
			break;
		case R.id.help_menu_item:
			displayHelp(1);
			returnValue = true;
			break;
		case R.id.main_menu_item:
			intent = new Intent(this, main_menu.class);
			// Sends "tabNumber" 2, the same extra onBackPressed sends.
			intent.putExtra("tabNumber", new Integer(2));
			startActivity(intent);
			returnValue = true;
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

	// ------------------------------------------------------------------

	private void getTime()
	{
		// get any unsaved time first and save to shared prefs
		long addTime = mSETTINGS.getLong("P_Fact_Quiz_Start_Time", 0);
		long stopTime = System.currentTimeMillis();
		// Adds the time since mSTART_TIME to the stored total: stored 5000, resumed at 10000 ms
		// and paused at 13000 ms gives 8000.
		long totalTime = stopTime - mSTART_TIME + addTime;

		// save the accumulated time
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putLong("P_Fact_Quiz_Start_Time", totalTime);
		editor.commit();
	}
	
	// ------------------------------------------------------------------

	@Override
	protected void onPause()
	{
		super.onPause();
		// Saving on every pause keeps the total across restarts; onResume then restarts the
		// stretch, so no span is counted twice.
		getTime();
	}
		
	// ------------------------------------------------------------------

	@Override
	protected void onResume()
	{
		super.onResume();
		mSTART_TIME = System.currentTimeMillis();
	}
	
	// ------------------------------------------------------------------

    @Override
    public void onBackPressed() 
    {
    	// Replaces the default back action without calling super, so this method does not finish
    	// the activity; it opens the main menu at tab 2.
    	Intent intent = new Intent(this, main_menu.class);
		intent.putExtra("tabNumber", new Integer(2));
		startActivity(intent);
    }

	// ------------------------------------------------------------------

	/**
	 * Simple implementation of a ViewFactory that returns an ImageView to be used to display an image
	 */
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory 
	{
		public View makeView() 
		{
			// FIT_CENTER scales the image to the switcher's full size while keeping its
			// proportions.
			ImageView imageView = new ImageView(quiz_presidents_facts.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			return imageView;
		}
	}

	// ------------------------------------------------------------------

	/**
	 * Simple implementation of a ViewFactory that returns a TextView to be used to display question text.
	 */
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory 
	{
		public View makeView()
		{
			// Each question view is centered, bold, black text at size 18.
			TextView textView = new TextView(quiz_presidents_facts.this);
			textView.setGravity(Gravity.CENTER);
			int textColor = getResources().getColor(R.color.black);
			textView.setTextSize(18);
			textView.setTextColor(textColor);
			textView.setTypeface(null, Typeface.BOLD);
			return textView;
		}
	}
}
