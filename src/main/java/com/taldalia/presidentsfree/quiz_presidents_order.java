/*
 * Runs a multiple-choice quiz that asks which president held a given place in order, with four
 * answer buttons: one shows the asked record and three show other random records from DBAdapter.
 * Each question's record ID is drawn without repeats into P_ORDER_QUIZ_TABLE. The question number,
 * score, elapsed time and a comma-separated list of drawn IDs are saved in SharedPreferences, so
 * onCreate can rebuild a quiz in progress. A tap goes through handleAnswer, which saves progress,
 * draws the next ID, slides mSWITCHER to the result view and starts a thread. After mTIMER ms that
 * thread posts back to the UI thread, which either shows the next question or opens the score
 * screen.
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
 * Implements Runnable so the activity itself is the body of the pause thread started after each
 * answer.
 */
public class quiz_presidents_order extends main implements Runnable {
	
	private static final String TAG = "Presidents";
    /**
     * Static, so the question number outlives an activity instance; it counts from 1 and passes
     * mRECORD_COUNT by one once the last answer is taken, which is the game-over signal.
     */
    private static int mCURRENT_QUESTION = 0;
    private static int mRECORD_COUNT = 0;
    /**
     * Wall-clock ms when timing last started; getTime adds the time since then to the stored
     * total.
     */
    private static long mSTART_TIME = 0;
    /**
     * Pause in ms before leaving the result view: 1400 after a wrong answer, 700 after a right
     * one.
     */
    private static int mTIMER = 0;
    
    SharedPreferences mSETTINGS;
    
    Dialog mDIALOG;
    
    /**
     * Maps question number (from 1) to the record ID asked; values never repeat, since
     * getRandomPresident redraws any ID already present.
     */
    Hashtable<Integer, Integer> P_ORDER_QUIZ_TABLE = new Hashtable<Integer, Integer>();
	
	private ViewSwitcher mSWITCHER;
	
	/**
	 * Created with the activity on the UI thread, so posts from the pause thread run there, where
	 * views may be changed.
	 */
	private Handler mHANDLER = new Handler();
    
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.quiz);
    	
    	AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
    	
    	mDIALOG = new Dialog(this, R.style.Dialog);
    	
    	// Counted first, as every random draw below takes IDs in 1..mRECORD_COUNT.
    	mRECORD_COUNT = getRecordCount();
    	
    	Button answerButton01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
		// Each button passes its position 1 to 4; handleAnswer reads that button's label to judge
		// the answer.
		answerButton01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(1);
			}
		});
		
		Button answerButton02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
		answerButton02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(2);
			}
		});
		
		Button answerButton03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
		answerButton03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(3);
			}
		});
		
		Button answerButton04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
		answerButton04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(4);
			}
		});
		
		// setup animations
		Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
		Animation left_in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation right_out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		
		ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
        quizImageSwitcher.setInAnimation(in);
        quizImageSwitcher.setOutAnimation(out);
        quizImageSwitcher.setFactory(new MyImageSwitcherFactory());
        
        // Holds the question view and the result view; showNext in handleAnswer slides to the
        // result and showPrevious in run slides back.
        mSWITCHER = (ViewSwitcher) findViewById(R.id.QUIZ_Layout_Switcher); 
        mSWITCHER.setInAnimation(left_in);
        mSWITCHER.setOutAnimation(right_out);
        
        TextSwitcher quizTextSwitcher = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
        quizTextSwitcher.setInAnimation(in);
        quizTextSwitcher.setOutAnimation(out);
        quizTextSwitcher.setFactory(new MyTextSwitcherFactory());
		
		// get quiz settings 
        mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = mSETTINGS.edit();
		mCURRENT_QUESTION = mSETTINGS.getInt("P_Order_Quiz_Current_Question", 1);
		
		// restore quiz values from backup		
		String backupQuestions = mSETTINGS.getString("P_Order_Quiz_Question_Backup", "0,");
		
		// Starts afresh when no ID has been saved yet or the saved question is 1, clearing score
		// and elapsed time; a new instance's table is empty, so getRandomPresident(1) fills key 1
		// and appends its ID after the 0 placeholder.
		if((backupQuestions.equals("0,")) || (mCURRENT_QUESTION == 1)) {
			editor.putInt("P_Order_Quiz_Current_Question", 1);
			editor.putString("P_Order_Quiz_Question_Backup", "0,");
			editor.putInt("P_Order_Quiz_Score", 0);
			editor.putLong("P_Order_Quiz_Start_Time", 0);
			editor.commit();
			
			getRandomPresident(1);
		} else {			
			// restore previous data
			String backupArray[] = backupQuestions.split(",");
			
			// Index 0 holds the 0 placeholder and is skipped, so entry k becomes question k; e.g.
			// "0,12,7," gives {1=12, 2=7}.
			for(int counter=0; counter<backupArray.length; counter++) {
				if(counter != 0) {
					P_ORDER_QUIZ_TABLE.put(counter, Integer.parseInt(backupArray[counter]));
				}
			}
		}  
		
		mSTART_TIME = System.currentTimeMillis();
    	
    	// The score is shown instead if the last answer was given before a restart.
    	if(mCURRENT_QUESTION > mRECORD_COUNT) {
    		handleGameOver();
    	}
    	else {
    		updateDisplay();
    	}
    }
    
    /**
     * Shows the current question: the asked ID goes on the button chosen by randomInt, and every
     * other button takes a fixed distractor slot, button 1 from randomInt02, 2 from randomInt03, 3
     * from randomInt04 and 4 from randomInt05.
     */
    private void updateDisplay() {
    	int president = P_ORDER_QUIZ_TABLE.get(mCURRENT_QUESTION);
    	Random randomGenerator = new Random();
    	int randomInt = randomGenerator.nextInt(4);	
    	
    	
    	// Each loop redraws until the ID is nonzero, not the asked one and not an earlier
    	// distractor, so the four are distinct; the loops end only if at least five records exist.
    	int randomInt02 = 0;
    	do {
    		randomInt02 = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	} while(randomInt02 == 0 || randomInt02 == president);
    	
    	int randomInt03 = 0;
    	do {
    		randomInt03 = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	} while(randomInt03 == randomInt02 || randomInt03 == 0 || randomInt03 == president);
    	
    	int randomInt04 = 0;
    	do {
    		randomInt04 = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	} while(randomInt04 == randomInt03 || randomInt04 == randomInt02 || randomInt04 == 0 || randomInt04 == president);
    	
    	int randomInt05 = 0; 
    	do {
    		randomInt05 = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	} while(randomInt05 == randomInt04 || randomInt05 == randomInt03 || randomInt05 == randomInt02 || randomInt05 == 0 || randomInt05 == president);
    	
    	String answerButtonId01 = "R.id.QUIZ_Answer_Button_01";
    	String answerButtonId02 = "R.id.QUIZ_Answer_Button_02";
    	String answerButtonId03 = "R.id.QUIZ_Answer_Button_03";
    	String answerButtonId04 = "R.id.QUIZ_Answer_Button_04";
    	
    	// randomInt 0..3 becomes a name that assignAnswerButton maps one place up, so the asked ID
    	// lands on button randomInt+1, the one correctButtonName names. E.g. randomInt 2 gives
    	// "..._02", mapped to button 03, and correctButtonName is "..._03", so only button 3 is
    	// skipped below.
    	String randomButtonName = "R.id.QUIZ_Answer_Button_0" + randomInt;
    	String correctButtonName = "R.id.QUIZ_Answer_Button_0" + (randomInt + 1);

    	int id = assignAnswerButton(randomButtonName);
    	Button randomButton01 = (Button) findViewById(id);
    	randomButton01.setText(getPresidentInfoByID(president, 1));
    	    	
    	if(!answerButtonId01.equals(correctButtonName)) {
    		Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
        	answerButton.setText(getPresidentInfoByID(randomInt02, 1));
    	}
    	
    	if(!answerButtonId02.equals(correctButtonName)) {
    		Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
        	answerButton.setText(getPresidentInfoByID(randomInt03, 1));
    	}    	
    	
    	if(!answerButtonId03.equals(correctButtonName)) {
    		Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
        	answerButton.setText(getPresidentInfoByID(randomInt04, 1));
    	}
    	
    	if(!answerButtonId04.equals(correctButtonName)) {        	
    		Button answerButton = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
        	answerButton.setText(getPresidentInfoByID(randomInt05, 1));
    	}
    	    	
    	TextSwitcher quizTextSwitcher = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
    	// The asked record ID also serves as the ordinal in the question text.
    	quizTextSwitcher.setText("Who was the " + Utility_ConvertNumber.convertNumber(president) + " President of the United States?");
    	
    	ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
		quizImageSwitcher.setImageResource(R.drawable.president_silhouette_black);
		
    	// Title shows progress, e.g. "President Quiz - 3/10" on the third question with ten
    	// records.
    	setTitle("President Quiz - " + mCURRENT_QUESTION + "/" + mRECORD_COUNT);		
    }
    
    /**
     * Reads the current question from preferences rather than the static counter and saves the
     * next number before judging, so a restart during the pause resumes after this question. An
     * answer is correct when the tapped button's label equals column 1 of the asked record,
     * compared as strings.
     */
    private void handleAnswer(int bAnswer) {        
    	int curScore = mSETTINGS.getInt("P_Order_Quiz_Score", 0);
        int nextQuestionNumber = mSETTINGS.getInt("P_Order_Quiz_Current_Question", 1) + 1;
		
		// nextQuestionNumber - 1 is the question just answered.
		String Answer = getPresidentInfoByID(P_ORDER_QUIZ_TABLE.get(nextQuestionNumber - 1), 1);
        String Guess = "";
		boolean correct = false;
		
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Order_Quiz_Current_Question", nextQuestionNumber);
		editor.commit();
		
		if(bAnswer == 1) {
			Button answerButton01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);	    	
	    	Guess = (String) answerButton01.getText();
	    	
	    	if(Answer.equals(Guess)) {
				correct = true;
			}  
		} 
		
		if(bAnswer == 2) {
			Button answerButton02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
	    	Guess = (String) answerButton02.getText();
	    	
	    	if(Answer.equals(Guess)) {
				correct = true;
			}  
		} 
		
		if(bAnswer == 3) {
			Button answerButton03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
	    	Guess = (String) answerButton03.getText();
	    	
	    	if(Answer.equals(Guess)) {
				correct = true;
			}  
		} 	
		
		if(bAnswer == 4) { 
			Button answerButton04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
	    	Guess = (String) answerButton04.getText();
	    	
	    	if(Answer.equals(Guess)) {
				correct = true;
			}  
		}  	
		
		// Called before the result shows, so the next ID is drawn and backed up now; past the last
		// question nothing is drawn and the counter just exceeds mRECORD_COUNT.
		getNextQuestion();
		
		TextView result = (TextView) findViewById(R.id.QUIZ_Result);
        TextView resultDetail = (TextView) findViewById(R.id.QUIZ_Result_Detail);
        ImageView imageResult = (ImageView) findViewById(R.id.QUIZ_Image_Result);
		
		if(correct == false) {
			imageResult.setImageResource(R.drawable.thumbsdown);
            result.setTextColor(0xFFF00000);
            result.setText("Incorrect");
            resultDetail.setText("Correct Answer: " + Answer);
            
            mTIMER = 1400;
		} else {
			// The score is written only on a right answer; a wrong one leaves the stored value as
			// read above.
			editor.putInt("P_Order_Quiz_Score", (curScore + 1));
			editor.commit();
			
			imageResult.setImageResource(R.drawable.thumbsup);
            result.setTextColor(Color.GREEN);
            result.setText("Correct");
            resultDetail.setText("");			
            
            mTIMER = 700;
		}
		
		// trigger animation & call thread
    	mSWITCHER.showNext();
    	// The thread sleeps mTIMER ms and then posts the next step; see run.
    	new Thread(this).start();
    }    
       
    private void getNextQuestion() {	 
    	mCURRENT_QUESTION++;
    	
    	// The bound keeps getRandomPresident from looping once every ID is used.
    	if(mCURRENT_QUESTION <= mRECORD_COUNT) {    		
    		getRandomPresident(mCURRENT_QUESTION);
    	}
	}
    
    /**
     * Sets the saved question back to 1, so the next onCreate clears the backup, score and time;
     * the saved score is not cleared here. quiz_score is opened with quiz code 2.
     */
    private void handleGameOver() {
    	// reset quiz values
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Order_Quiz_Current_Question", 1);
		editor.commit();
		// A pause still running from before a restart then goes on to question 1, not to a second score.
		mCURRENT_QUESTION = 1;
		
		// redirect to score page
		Bundle bundle = new Bundle();
        bundle.putInt("quiz", 2);
		startActivity(new Intent(this, quiz_score.class).putExtras(bundle));
    }
    
    /**
     * Opens and closes the database on each call and returns the given column index of the record
     * whose ID is number; only column 1 is used here.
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
     * Row count from getAllPresidentRecords; every draw in this class picks IDs from 1 to this
     * count.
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
     * flag 0 keeps the dialog's checkbox visible and any other value hides it; the menu passes 1.
     */
    private void displayHelp(int flag) {
    	mDIALOG.setTitle("Tutorial");
    	mDIALOG.setContentView(R.layout.dialog_tutorial);
    	mDIALOG.show();
    	
    	// If reading fails, convertFile logs the error and returns its initial empty text, so the
    	// page loads blank.
    	String summary = convertFile(R.raw.tutorial_quizzes);
    	WebView learnWebView = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
    	learnWebView.setBackgroundColor(Color.TRANSPARENT);
    	learnWebView.loadData(summary,"text/html","utf-8");
    	
    	CheckBox chkboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
    	if(flag != 0) {
    		chkboxShow.setVisibility(View.GONE);
    	}
    	
    	Button buttonOK = (Button) mDIALOG.findViewById(R.id.CD_General_OK_Button);
    	buttonOK.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			handleClose();
    		}
    	}); 
    }
    
    private void handleClose() {
		mDIALOG.dismiss();
	}
    
    private String convertFile(int file) {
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
     * Reads line by line and appends a newline after each, so the result ends with one even if the
     * resource did not; both streams are closed before returning.
     */
    private static String inputStreamToString(InputStream is) throws IOException {
		String strLine;		
		
		StringBuffer sBuffer = new StringBuffer();		
		
		// read file line by line
		DataInputStream dataIO = new DataInputStream(is);
		while ((strLine = dataIO.readLine()) != null) {
			sBuffer.append(strLine + "\n");		
		}
		
		// close file streams
		dataIO.close();
		is.close();		

		return sBuffer.toString();
	}
    
    /**
     * Maps the 0-based name from updateDisplay to the button one place up, e.g. "..._00" to button
     * 01; any other name gives 0.
     */
    private int assignAnswerButton(String buttonName) {
    	int id = 0;
    	
    	if(buttonName.equals("R.id.QUIZ_Answer_Button_00")) {
    		id = R.id.QUIZ_Answer_Button_01;
    	} else if(buttonName.equals("R.id.QUIZ_Answer_Button_01")) {
    		id = R.id.QUIZ_Answer_Button_02;
    	} else if(buttonName.equals("R.id.QUIZ_Answer_Button_02")) {
    		id = R.id.QUIZ_Answer_Button_03;
    	} else if(buttonName.equals("R.id.QUIZ_Answer_Button_03")) {
    		id = R.id.QUIZ_Answer_Button_04;
    	}
    	
    	return id;
    }
    
    /**
     * Draws an ID from 1 to mRECORD_COUNT not yet in the table, stores it for questionNumber and
     * appends it plus a comma to the saved backup, keeping backup index k equal to question k. The
     * callers here ignore the return value.
     */
    private int getRandomPresident(int questionNumber) {
    	
    	SharedPreferences.Editor editor = mSETTINGS.edit();
		Random randomGenerator = new Random();
		int randomNumber = 0;
		
		// On an empty table the ID always goes under key 1, whatever questionNumber is.
		if(P_ORDER_QUIZ_TABLE.isEmpty()) {			
			do {
            	randomNumber = randomGenerator.nextInt(mRECORD_COUNT + 1);
            } while(randomNumber == 0); 
            
            P_ORDER_QUIZ_TABLE.put(1, randomNumber);
            
            // backup to shared preferences
            String backupQuestions = mSETTINGS.getString("P_Order_Quiz_Question_Backup", null);

            editor.putString("P_Order_Quiz_Question_Backup", backupQuestions + randomNumber + ",");
            editor.commit();
		} else { 
			do {
            	randomNumber = randomGenerator.nextInt(mRECORD_COUNT + 1);
            } while(P_ORDER_QUIZ_TABLE.contains(randomNumber) || randomNumber == 0);         

			P_ORDER_QUIZ_TABLE.put(questionNumber, randomNumber);
			
			// backup to shared preferences
			String backupQuestions = mSETTINGS.getString("P_Order_Quiz_Question_Backup", null);

            editor.putString("P_Order_Quiz_Question_Backup", backupQuestions + randomNumber + ",");
            editor.commit();
		}
		
		return randomNumber;
    }
    
    /**
     * Builds the views the ImageSwitcher swaps between, each filling its parent and scaled to fit.
     */
    private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		public View makeView() {
			ImageView imageView = new ImageView(quiz_presidents_order.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT));
			return imageView; 
		}
	}
    
    /**
     * Builds the text views the question fades between: centered, 18sp bold, in the app's black
     * color.
     */
    private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {
		public View makeView() {
			TextView textView = new TextView(quiz_presidents_order.this);
			textView.setGravity(Gravity.CENTER);
			int titleColor = getResources().getColor(R.color.black);
			textView.setTextSize(18.0F);
			textView.setTextColor(titleColor);
			textView.setTypeface(null, Typeface.BOLD);
			return textView; 
		}
	}

	/**
	 * Runs on a worker thread: sleeps mTIMER ms, ignoring interruption, then does all view work
	 * through mHANDLER on the UI thread. The counter is rechecked there, so the last answer leads
	 * to handleGameOver instead of another question.
	 */
	public void run() {		
		try {
			Thread.sleep(mTIMER);
		} catch (InterruptedException e) {
			
		}
				
		mHANDLER.post(new Runnable() {
			public void run() {
				if(mCURRENT_QUESTION > mRECORD_COUNT) {
					handleGameOver();
				} else {
					// reverse animation & update display
					mSWITCHER.showPrevious();
					updateDisplay();
				}
		    }
		});	
	}
	
	/**
	 * Clears this instance's table and sets the saved question to 1, then starts a new instance,
	 * whose onCreate sees question 1 and resets the backup, score and time.
	 */
	private void resetQuiz() {    		
		P_ORDER_QUIZ_TABLE.clear();
		
		SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putInt("P_Order_Quiz_Current_Question", 1);
		editor.commit();
		
		startActivity(new Intent(this, quiz_presidents_order.class));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.quiz_options, menu);
	    
	    menu.findItem(R.id.main_menu_item).setIntent(new Intent(this, main_menu.class));
    	menu.findItem(R.id.reset_menu_item).setIntent(new Intent(this, quiz_presidents_order.class));
	    
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case R.id.main_menu_item:
	    		Intent intent_main = new Intent(this, main_menu.class);
				// Opens main_menu with tabNumber 2, the same extra onBackPressed sends.
				intent_main.putExtra("tabNumber", new Integer(2));
				startActivity(intent_main);
	            return true;	    	
	    	case R.id.reset_menu_item:
	    		resetQuiz();
	    		return true;
	    	case R.id.help_menu_item:
	    		displayHelp(1);
	    		return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * The value under P_Order_Quiz_Start_Time is a running total in ms; e.g. 5000 stored, resumed
	 * at 10000 and paused at 25000 gives 20000.
	 */
	private void getTime() {
    	long addTime = mSETTINGS.getLong("P_Order_Quiz_Start_Time", 0);
    	
    	long stopTime = System.currentTimeMillis();        	    	
    	
    	long totalTime = (stopTime - mSTART_TIME) + addTime;
    	
    	SharedPreferences.Editor editor = mSETTINGS.edit();
		editor.putLong("P_Order_Quiz_Start_Time", totalTime);
		editor.commit(); 		
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Banks the elapsed time on each pause so onResume can restart timing without losing it.
		getTime();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		mSTART_TIME = System.currentTimeMillis();
	}	
	
	/**
	 * Opens main_menu on tab 2 and does not call super, so the default back action does not run.
	 */
	@Override
	public void onBackPressed() {
		// handled back button press to get main page
		Intent intent = new Intent(this, main_menu.class);
		intent.putExtra("tabNumber", new Integer(2));
		startActivity(intent);
	}
}
