/*
 * Runs a four-choice quiz that shows a president's picture and name and asks which party they
 * belonged to. Progress is kept in SharedPreferences so a restart resumes: the current question
 * number, a comma-separated list of the president IDs drawn so far, the score and the accumulated
 * play time. onCreate restores or resets that state and fills the in-memory question table, then
 * updateDisplay fills the question, image and buttons. A button press runs handleAnswer, which
 * scores the answer, draws the next president and flips to a result panel. It then starts a thread
 * whose run method sleeps and posts back to the UI thread, which shows either the next question or
 * the score screen.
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
 * Implements Runnable so handleAnswer can pass the activity itself to a new Thread, whose run
 * method waits out the result pause.
 */
public class quiz_presidents_party extends main implements Runnable {
	private static final String TAG = "Presidents";
    /**
     * These fields are static, so they are shared by every instance of this activity in the
     * process. The question number is 1-based, and a value above mRECORD_COUNT means the game is
     * over.
     */
    private static int mCURRENT_QUESTION = 0;
    private static int mRECORD_COUNT = 0;
    private static long mSTART_TIME = 0;
	/**
	 * Pause in milliseconds before leaving the result panel, set by handleAnswer just before the
	 * thread that reads it is started.
	 */
	private static int mTIMER = 0;
	
	Dialog mDIALOG;
	/**
	 * Maps question number (from 1) to president ID and mirrors the backup string in preferences,
	 * minus its leading 0 placeholder.
	 */
	Hashtable<Integer,Integer> P_PARTY_QUIZ_TABLE = new Hashtable<Integer,Integer>();

	SharedPreferences mSETTINGS;
    
    private ViewSwitcher mSWITCHER;
    /**
     * Created during construction on the main thread, so runnables posted to it from the delay
     * thread run on the UI thread.
     */
    private Handler mHANDLER = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest());

        mDIALOG = new Dialog(this, R.style.Dialog);

        // The number of president rows, which also bounds the random IDs: nextInt(count + 1) with
        // 0 rejected gives 1..count.
        mRECORD_COUNT = getRecordCount();

        // Each button passes its position 1..4 to handleAnswer, which compares that button's
        // current text with the correct party.
        Button answer_button_p01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
        answer_button_p01.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(1);
        	}
        });
        Button answer_button_p02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
        answer_button_p02.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(2);
        	}
        });
        Button answer_button_p03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
        answer_button_p03.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(3);
        	}
        });
        Button answer_button_p04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
        answer_button_p04.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(4);
        	}
        });
        
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);    
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);    
        Animation slide_outRight = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        Animation slide_inLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        ImageSwitcher switchImage = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
        switchImage.setInAnimation(in);
        switchImage.setOutAnimation(out);
        // The factories create the child views that the switchers animate between.
        switchImage.setFactory(new MyImageSwitcherFactory());

        mSWITCHER = (ViewSwitcher) findViewById(R.id.QUIZ_Layout_Switcher);
        mSWITCHER.setInAnimation(slide_inLeft);
        mSWITCHER.setOutAnimation(slide_outRight);
        
        TextSwitcher switchText = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
        switchText.setInAnimation(in);
        switchText.setOutAnimation(out);
        switchText.setFactory(new MyTextSwitcherFactory());

        mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSETTINGS.edit();

        // Defaults give a fresh game when nothing is stored: question 1 and a backup holding only
        // the 0 placeholder.
        mCURRENT_QUESTION = mSETTINGS.getInt("P_Party_Quiz_Current_Question", 1);
        String questions = mSETTINGS.getString("P_Party_Quiz_Question_Backup", "0,");

        // A fresh start clears score, time and the drawn list before drawing the first president.
        // Question 1 always starts over, including after handleGameOver set it back to 1.
        if (questions.equals("0,") || (mCURRENT_QUESTION == 1)) {
        	editor.putInt("P_Party_Quiz_Current_Question",1);
            editor.putString("P_Party_Quiz_Question_Backup","0,");
            editor.putInt("P_Party_Quiz_Score",0);
            editor.putLong("P_Party_Quiz_Start_Time",0);
            editor.commit();
            getRandomPresident(1);
        } else {
            // Rebuilds the table from the backup, skipping the placeholder at index 0. For example
            // "0,12,5," splits to ["0","12","5"] (split drops the trailing empty piece), giving
            // {1:12, 2:5}.
            String[] questionNumbers = questions.split(",");
            for (int x=0; x<questionNumbers.length; x++) {
                if (x != 0) {
                    P_PARTY_QUIZ_TABLE.put(x, Integer.parseInt(questionNumbers[x]));
                }
            }
        }
        // Starts the timing interval that getTime adds to the stored total when the activity
        // pauses.
        mSTART_TIME = System.currentTimeMillis();
        // The score is shown instead if the last answer was given before a restart.
        if (mCURRENT_QUESTION > mRECORD_COUNT) {
        	handleGameOver();
        } else {
        	updateDisplay();
        }
	}
	
	private void updateDisplay() {
		// Each question's president was drawn into the table before the question is shown, by
		// onCreate or getNextQuestion.
		int currentPresident = P_PARTY_QUIZ_TABLE.get(mCURRENT_QUESTION);
        Random rnd = new Random();

        // Randomly assign the correct answer to one of the 4 buttons
        int randomizeCorrectAnswer = rnd.nextInt(4);

        // Pick four further distinct presidents
        int p2 = rnd.nextInt(mRECORD_COUNT + 1);
        while (p2 == 0 || p2 == currentPresident) {
            p2 = rnd.nextInt(mRECORD_COUNT + 1);
        }
        int p3 = rnd.nextInt(mRECORD_COUNT + 1);
        while (p3 == p2 || p3 == 0 || p3 == currentPresident) {
            p3 = rnd.nextInt(mRECORD_COUNT + 1);
        }
        int p4 = rnd.nextInt(mRECORD_COUNT + 1);
        while (p4 == p3 || p4 == p2 || p4 == 0 || p4 == currentPresident) {
            p4 = rnd.nextInt(mRECORD_COUNT + 1);
        }
        int p5 = rnd.nextInt(mRECORD_COUNT + 1);
        while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == 0 || p5 == currentPresident) {
            p5 = rnd.nextInt(mRECORD_COUNT + 1);
        }

        // Button names
        String btn01 = "R.id.QUIZ_Answer_Button_01";
        String btn02 = "R.id.QUIZ_Answer_Button_02";
        String btn03 = "R.id.QUIZ_Answer_Button_03";
        String btn04 = "R.id.QUIZ_Answer_Button_04";

        // key that assignAnswerButton maps to the correct answer's button
        String randomButtonName = "R.id.QUIZ_Answer_Button_0"+randomizeCorrectAnswer;

        // name of the button holding the correct answer
        String correctButtonName = "R.id.QUIZ_Answer_Button_0"+(randomizeCorrectAnswer+1);

        // Set the correct answer
        int assignID = assignAnswerButton(randomButtonName);
        // Column 8 holds a party code that getParty turns into a full name. For
        // randomizeCorrectAnswer 0, randomButtonName ends "_00", which assignAnswerButton maps to
        // button 01.
        String correctAnswer = getParty(getPresidentInfoByID(currentPresident,8));
        Button correctAnswer_button = (Button) findViewById(assignID);
        correctAnswer_button.setText(correctAnswer);

        // Set the wrong answers
        String[] generatedChoices = generateParty(correctAnswer);
        // generateParty always returns three parties other than the correct one, so the four
        // buttons never repeat a label.
        int counter = 0;
        // Exactly one button matches correctButtonName and keeps the correct answer. The other
        // three take generatedChoices[0..2] in order, so counter never passes 2. For example, if
        // randomizeCorrectAnswer is 2, button 03 is skipped.
        if (!btn01.equals(correctButtonName)) {
            Button answer_button_p01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
            answer_button_p01.setText(generatedChoices[counter]);
            counter++;
        }
        if (!btn02.equals(correctButtonName)) {
            Button answer_button_p02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
            answer_button_p02.setText(generatedChoices[counter]);
            counter++;
        }
        if (!btn03.equals(correctButtonName)) {
            Button answer_button_p03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
            answer_button_p03.setText(generatedChoices[counter]);
            counter++;
        }
        if (!btn04.equals(correctButtonName)) {
            Button answer_button_p04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
            answer_button_p04.setText(generatedChoices[counter]);
        }

        // Set the question
        TextSwitcher s = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
        // Column 1 of the president record is shown as the name in the question text.
        s.setText("To which party did " + getPresidentInfoByID(currentPresident, 1) + " belong?");

        // Set the image
        ImageSwitcher qImage = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
        // Column 0 must parse as an integer, or parseInt throws NumberFormatException.
        // Utility_GetImage turns that number into a drawable resource ID.
        int image_tag = Utility_GetImage.getPresidentImageFromString(Integer.parseInt(getPresidentInfoByID(currentPresident, 0)));
        qImage.setImageResource(image_tag);

        // Set the title
        setTitle("President Quiz - " + mCURRENT_QUESTION + "/" + mRECORD_COUNT);
	}
	
	private void handleAnswer(int bAnswer) {
		// The stored question number, not the static field, decides which president is scored. It
		// is advanced and committed before the answer is checked, so a restart after answering
		// resumes at the next question.
		int currentScore = mSETTINGS.getInt("P_Party_Quiz_Score",0);
        int nextQuestionNumber = mSETTINGS.getInt("P_Party_Quiz_Current_Question", 1) + 1;
        int currentPresident = P_PARTY_QUIZ_TABLE.get(nextQuestionNumber - 1);
        // The correct party is found again from the database because the button layout from
        // updateDisplay is not stored. A match is found by comparing button text.
        String correctAnswer = getParty(getPresidentInfoByID(currentPresident, 8));
        int correct = 0;

        SharedPreferences.Editor editor = mSETTINGS.edit();
        editor.putInt("P_Party_Quiz_Current_Question",nextQuestionNumber);
        editor.commit();

        if (bAnswer == 1) {
            Button answer_button_p01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
            String userAnswer = (String) answer_button_p01.getText();
            if (correctAnswer.equals(userAnswer))
                correct = 1;
        }
        if (bAnswer == 2) {
            Button answer_button_p02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
            String userAnswer = (String) answer_button_p02.getText();
            if (correctAnswer.equals(userAnswer))
                correct = 1;
        }
        if (bAnswer == 3) {
            Button answer_button_p03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
            String userAnswer = (String) answer_button_p03.getText();
            if (correctAnswer.equals(userAnswer))
                correct = 1;
        }
        if (bAnswer == 4) {
            Button answer_button_p04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
            String userAnswer = (String) answer_button_p04.getText();
            if (correctAnswer.equals(userAnswer))
                correct = 1;
        }

        // Increments mCURRENT_QUESTION and, unless that passes the last question, draws and saves
        // the next president while the result panel is showing.
        getNextQuestion();
        
        TextView result_text = (TextView) findViewById(R.id.QUIZ_Result);
        TextView result_text_detail = (TextView) findViewById(R.id.QUIZ_Result_Detail);
        ImageView result_image = (ImageView) findViewById(R.id.QUIZ_Image_Result);

        if (correct == 0) {
            // Incorrect Answer
        	result_image.setImageResource(R.drawable.thumbsdown);
            result_text.setTextColor(0xFFF00000);
            result_text.setText("Incorrect");
            result_text_detail.setText("Correct Answer: "+correctAnswer);
            // A wrong answer keeps the result panel up for 1400 ms so the correct party can be
            // read; a right answer gets 700 ms.
            mTIMER = 1400;
        } else {
            // Correct Answer
        	editor.putInt("P_Party_Quiz_Score", currentScore + 1);
            editor.commit();
        	result_image.setImageResource(R.drawable.thumbsup);
            result_text.setTextColor(Color.GREEN);
            result_text.setText("Correct");
            result_text_detail.setText("");
            mTIMER = 700;
        }

        // Show result screen
        mSWITCHER.showNext();

        // The pause runs on a separate thread so the UI thread is not blocked while the result is
        // on screen.
        new Thread(this).start();
	}
	
	/**
	 * Called once per answer. When the number passes mRECORD_COUNT no president is drawn, and run
	 * then routes to handleGameOver.
	 */
	private void getNextQuestion() {
		// Get next president for next round
		mCURRENT_QUESTION++;
		// check for a game over 
		if (mCURRENT_QUESTION <= mRECORD_COUNT) {
			getRandomPresident(mCURRENT_QUESTION);
		}
	}
	
	/**
	 * Only the question counter is reset here. The score stays in preferences until the next
	 * onCreate sees question 1 and clears it. The extra "quiz" = 3 is passed to quiz_score in a
	 * Bundle.
	 */
	private void handleGameOver(){
        SharedPreferences.Editor editor = mSETTINGS.edit();
        editor.putInt("P_Party_Quiz_Current_Question",1);
        editor.commit();
        // A pause still running from before a restart then goes on to question 1, not to a second score.
        mCURRENT_QUESTION = 1;
        Bundle b = new Bundle();
        b.putInt("quiz", 3);                                       						
        startActivity(new Intent(this, quiz_score.class).putExtras(b));   			
	}
	
	/**
	 * Opens and closes a database connection on every call and reads one column of the first row
	 * as a string. Column indexes used here are 0, 1 and 8.
	 */
	private String getPresidentInfoByID(int number, int column) {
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
	 * The count is the row count of the full president query, computed once in each onCreate.
	 */
	private int getRecordCount() {
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = db.getAllPresidentRecords();
		int count = c.getCount();
        c.close();
        db.close();
        return count;
	}
	
	/**
	 * A nonzero flag hides the dialog's checkbox; the only call, from the help menu item, passes
	 * 1.
	 */
	private void displayHelp(int flag) {

        mDIALOG.setTitle("Tutorial");
        mDIALOG.setContentView(R.layout.dialog_tutorial);
        mDIALOG.show();

        // The raw tutorial resource is read as text and loaded into the WebView as HTML.
        String summary = convertFile(R.raw.tutorial_quizzes);
        WebView wv = (WebView)mDIALOG.findViewById(R.id.CD_General_WebView_01);
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.loadData(summary, "text/html", "utf-8");

        CheckBox chk_box = (CheckBox)mDIALOG.findViewById(R.id.CD_General_CB);

        if (flag != 0) {
            chk_box.setVisibility(View.GONE);
        }

        Button button = (Button)mDIALOG.findViewById(R.id.CD_General_OK_Button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleClose();
            }
        });
    }
	
	private void handleClose() {
        mDIALOG.dismiss();
	}
	
	/**
	 * Returns an empty string if reading fails, after logging the exception, so the dialog still
	 * opens.
	 */
	private String convertFile(int file){
	    // Convert Tutorial file to a string buffer so we can
	    // display it.

	    String t = "";
	    InputStream iFile = getResources().openRawResource(file);
	    try {
	        t = inputStreamToString(iFile);
	    } catch (Exception e) {
	        Log.e(TAG, "InputStreamToString failure", e);
	    }

	    return t;
	}
	
	/**
	 * Reads line by line and ends each line with "\n", so the result has a newline after every
	 * line, including the last one.
	 */
	private static String inputStreamToString(InputStream is) throws IOException {

	    StringBuffer sBuffer = new StringBuffer();

	    DataInputStream dataIO = new DataInputStream(is);
	    String strLine = null;

	    while((strLine = dataIO.readLine()) != null) {
	        sBuffer.append(strLine + "\n");
	    }

	    dataIO.close();
	    is.close();

	    return sBuffer.toString();

	}
	
	/**
	 * Maps the zero-based name to the real button one higher. For example "_02" gives
	 * QUIZ_Answer_Button_03. Any other string returns 0.
	 */
	private int assignAnswerButton(String exact) {
        int id = 0;
        if (exact.equals("R.id.QUIZ_Answer_Button_00"))
        	id = R.id.QUIZ_Answer_Button_01;
        else if (exact.equals("R.id.QUIZ_Answer_Button_01"))
        	id = R.id.QUIZ_Answer_Button_02;
        else if (exact.equals("R.id.QUIZ_Answer_Button_02"))
        	id = R.id.QUIZ_Answer_Button_03;
        else if (exact.equals("R.id.QUIZ_Answer_Button_03"))
        	id = R.id.QUIZ_Answer_Button_04;
        return id;
    }
	
	/**
	 * Draws a president ID in 1..mRECORD_COUNT that is not yet in the table, records it under
	 * questionNumber and appends it to the backup string. Callers only ask while questionNumber <=
	 * mRECORD_COUNT, so an unused ID is left to find.
	 */
	private int getRandomPresident(int questionNumber) {
        SharedPreferences.Editor editor = mSETTINGS.edit();
        int presidentNumber;
        Random rnd = new Random();
        // With an empty table the ID always goes under key 1, and no duplicate check is needed.
        if (P_PARTY_QUIZ_TABLE.isEmpty()) {
            do {
                presidentNumber = rnd.nextInt(mRECORD_COUNT+1);
            } while (presidentNumber == 0);
            P_PARTY_QUIZ_TABLE.put(1,presidentNumber);
            String questions = mSETTINGS.getString("P_Party_Quiz_Question_Backup", null);
            editor.putString("P_Party_Quiz_Question_Backup",questions+presidentNumber+",");
            editor.commit();
        } else {
            do {
                presidentNumber = rnd.nextInt(mRECORD_COUNT+1);
            } while (P_PARTY_QUIZ_TABLE.contains(presidentNumber)  || presidentNumber == 0);
            P_PARTY_QUIZ_TABLE.put(questionNumber,presidentNumber);
            String questions = mSETTINGS.getString("P_Party_Quiz_Question_Backup", null);
            editor.putString("P_Party_Quiz_Question_Backup",questions+presidentNumber+",");
            editor.commit();
        }
        return presidentNumber;
	}
	
	/**
	 * Maps the stored party code to its full name. Any code other than D, DR, F, R and W,
	 * including an empty one, becomes "No Party".
	 */
	private String getParty(String presidentParty) {
		String party = "";
		if (presidentParty.equals("D"))
			party = "Democratic";
		else if (presidentParty.equals("DR"))
			party = "Democratic-Republican";
		else if (presidentParty.equals("F"))
			party = "Federalist";
		else if (presidentParty.equals("R"))
			party = "Republican";
		else if (presidentParty.equals("W"))
			party = "Whig";
		else
			party = "No Party";
		return party;
	}
	
	/**
	 * Gives three fixed wrong parties for each correct party, none equal to the input. "No Party"
	 * and any other unmatched name get Democratic-Republican, Whig and Federalist.
	 */
	private String[] generateParty(String presidentParty) {
		String[] parties = new String[3];
		if (presidentParty.equals("Federalist")) {
			parties[0] = "Democratic-Republican";
			parties[1] = "Whig";
			parties[2] = "Republican";
		}
		else if (presidentParty.equals("Whig")) {
			parties[0] = "Democratic-Republican";
			parties[1] = "Federalist";
			parties[2] = "Republican";
		}
		else if (presidentParty.equals("Democratic-Republican")) {
			parties[0] = "Federalist";
			parties[1] = "Whig";
			parties[2] = "Republican";
		}
		else if (presidentParty.equals("Republican")) {
			parties[0] = "Democratic-Republican";
			parties[1] = "Whig";
			parties[2] = "Democratic";
		}
		else if (presidentParty.equals("Democratic")) {
			parties[0] = "Democratic-Republican";
			parties[1] = "Whig";
			parties[2] = "Republican";
		}
		else {
			parties[0] = "Democratic-Republican";
			parties[1] = "Whig";
			parties[2] = "Federalist";
		}
		return parties;
	}
	
	/**
	 * Runs on the thread started by handleAnswer. It only sleeps, then hands the screen update to
	 * the UI thread through mHANDLER.
	 */
	public void run() {
        try {
        	// An interrupt is ignored, so the pause just ends early.
        	Thread.sleep(mTIMER);
        } catch (InterruptedException e) { }

        mHANDLER.post(new Runnable() {
            public void run() {
            	// The game-over test uses mCURRENT_QUESTION as already advanced by
            	// getNextQuestion, so after the last answer the score screen opens instead of
            	// another question.
            	if (mCURRENT_QUESTION > mRECORD_COUNT) {
            		handleGameOver();
            	}
            	else {
            		// Switches back from the result panel to the question panel before refilling
            		// it.
            		mSWITCHER.showPrevious();
            		updateDisplay();
            	}
            }
       });
	}
	
	/**
	 * Sets the stored question to 1, so the onCreate of the new instance takes the fresh-start
	 * branch and also clears the backup, score and time.
	 */
	private void resetQuiz() {
		P_PARTY_QUIZ_TABLE.clear();
        SharedPreferences.Editor editor = mSETTINGS.edit();
        editor.putInt("P_Party_Quiz_Current_Question",1);
        editor.commit();
        startActivity(new Intent(this, quiz_presidents_party.class)); 
	}
	
	/**
	 * super is not called, so the default back handling does not run. The menu opens on its tab 2
	 * instead.
	 */
	public void onBackPressed() {
		Intent i = new Intent(this, main_menu.class);
	    i.putExtra("tabNumber", new Integer(2));
	    startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.quiz_options, menu);

		MenuItem item;
		item = menu.findItem(R.id.main_menu_item);
		// An intent set on a menu item is started only if onOptionsItemSelected does not consume
		// the item. Both of these IDs are consumed there, with their own handling.
		item.setIntent(new Intent(this, main_menu.class));

		item = menu.findItem(R.id.reset_menu_item);
		item.setIntent(new Intent(this, quiz_presidents_party.class));

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case (R.id.main_menu_item):
			Intent i = new Intent(this, main_menu.class);
		    i.putExtra("tabNumber", new Integer(2));
		    startActivity(i);
			return true;
		case (R.id.reset_menu_item):
			resetQuiz();
			return true;
		case (R.id.help_menu_item):
			displayHelp(1);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Adds the time since the last resume to the stored total, which is kept under the start-time
	 * key. For example a stored 5000 ms plus 3000 ms of play stores 8000 ms.
	 */
	private void getTime() {
        long stored_time = mSETTINGS.getLong("P_Party_Quiz_Start_Time",0);
        long stop_time = System.currentTimeMillis();
        long totaltime = (stop_time - mSTART_TIME) + stored_time;
        SharedPreferences.Editor editor = mSETTINGS.edit();
        editor.putLong("P_Party_Quiz_Start_Time",totaltime);
        editor.commit();
	}
	
	/**
	 * Pausing saves the elapsed time, and resuming restarts the interval, so time spent in the
	 * background is not counted.
	 */
	protected void onPause() {
        super.onPause();
        getTime();
	}
	
	protected void onResume() {
        super.onResume();
        mSTART_TIME = System.currentTimeMillis();
	}
	
    /**
     * Builds the image views for the president picture, each filling the switcher and scaled to
     * fit with its aspect ratio kept.
     */
    private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {

        public View makeView() {
            ImageView imageView = new ImageView(quiz_presidents_party.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            return imageView;
        }
    }
    
    /**
     * Builds the question text views: centered, bold, 18 sp, using the black color resource.
     */
    private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {
   
        public View makeView() {
            TextView textView = new TextView(quiz_presidents_party.this);
            textView.setGravity(Gravity.CENTER);
            int titleColor = getResources().getColor(R.color.black);

            textView.setTextSize(18);
            textView.setTextColor(titleColor);
            textView.setTypeface(null, Typeface.BOLD);
            return textView;
        }
    }
}
