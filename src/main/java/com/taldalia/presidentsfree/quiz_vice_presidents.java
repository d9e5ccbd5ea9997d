/*
 * Runs a multiple-choice quiz in which each question shows a vice president's picture and four
 * name buttons, one holding the right name. The questions are record IDs from the database, drawn
 * without repeats and mapped by question number. The current question, the drawn IDs (as a comma
 * list), the score and the time played are kept in SharedPreferences, so a quiz left part way
 * through picks up at the same question. After each answer a result layout is shown, a background
 * thread waits a short time, and the main thread then either shows the next question or opens the
 * score screen.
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
 * Also serves as the Runnable for the pause thread started after each answer, so run() below
 * executes off the main thread.
 */
public class quiz_vice_presidents extends main implements Runnable {
	private static final String TAG = "Presidents";
		
	/**
	 * Number of vice president records; IDs from 1 to this value are drawn, and it is also the
	 * number of questions.
	 */
	private static int mRECORD_COUNT = 0;
	/**
	 * One-based and kept equal to the stored current question; a value above mRECORD_COUNT means
	 * every question has been answered.
	 */
	private static int mCURRENT_QUESTION = 0;
	
	/**
	 * Milliseconds the result layout stays up before run() moves on.
	 */
	private static int mTIMER = 0;
	
	/**
	 * Time the activity last came to the foreground, used by getTime to add up play time.
	 */
	private static long mSTART_TIME = 0;
	
	/**
	 * Maps question number to record ID; getRandomVicePresident keeps the IDs distinct.
	 */
	Hashtable<Integer, Integer> VP_NAME_QUIZ_TABLE = new Hashtable<Integer, Integer>();
	
	private ViewSwitcher mSWITCHER;
	
	SharedPreferences mSETTINGS;
	
	private Handler mHANDLER = new Handler();
	Dialog mDIALOG; 
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
	    // Look up the AdView as a resource and load a request.
	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest());
		
		mDIALOG = new Dialog(this, R.style.Dialog);
		
		// Must be read before any ID is drawn, since every draw is bounded by this count.
		mRECORD_COUNT = getRecordCount();
		
		Button answerB0 = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
		answerB0.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(1);
			}
		});
		
		Button answerB1 = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
		answerB1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(2);
			}
		});
		
		Button answerB2 = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
		answerB2.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(3);
			}
		});
		
		Button answerB3 = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
		answerB3.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				handleAnswer(4);
			}
		});
		
		Animation in = AnimationUtils.loadAnimation(quiz_vice_presidents.this, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(quiz_vice_presidents.this, android.R.anim.fade_out);
		Animation leftIn = AnimationUtils.loadAnimation(quiz_vice_presidents.this, android.R.anim.slide_in_left);
		Animation rightOut = AnimationUtils.loadAnimation(quiz_vice_presidents.this, android.R.anim.slide_out_right);
		
		ImageSwitcher quizImageSwitcher = (ImageSwitcher)findViewById(R.id.QUIZ_ImageSwitcher_01);
		quizImageSwitcher.setInAnimation(in);
		quizImageSwitcher.setOutAnimation(out);
		quizImageSwitcher.setFactory(new MyImageSwitcherFactory());
		
		mSWITCHER = (ViewSwitcher)findViewById(R.id.QUIZ_Layout_Switcher);
		mSWITCHER.setInAnimation(leftIn);
		mSWITCHER.setOutAnimation(rightOut);
		
		TextSwitcher quizTextSwitcher = (TextSwitcher)findViewById(R.id.QUIZ_TextSwitcher_01);
		quizTextSwitcher.setInAnimation(in);
		quizTextSwitcher.setOutAnimation(out);
		quizTextSwitcher.setFactory(new MyTextSwitcherFactory());
		quizTextSwitcher.setVisibility(View.GONE);
		
		mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
		SharedPreferences.Editor edit = mSETTINGS.edit();
		
		mCURRENT_QUESTION = mSETTINGS.getInt("VP_Name_Quiz_Current_Question", 1);
		String questionBackup = mSETTINGS.getString("VP_Name_Quiz_Question_Backup", "0,");
		
		// A backup of just the placeholder, or a stored question of 1, starts a fresh quiz: score,
		// time and the ID list are cleared and question 1 is drawn.
		if(questionBackup.equals("0,") || mCURRENT_QUESTION == 1) {
			edit.putInt("VP_Name_Quiz_Current_Question", 1);
			edit.putString("VP_Name_Quiz_Question_Backup", "0,");
			edit.putInt("VP_Name_Quiz_Score", 0);
			edit.putLong("VP_Name_Quiz_Start_Time", 0);
			edit.commit();
			
			getRandomVicePresident(1);
		}
		else {
			// For example, "0,7,3," splits into "0", "7" and "3" (the trailing empty string is
			// dropped), giving question 1 to ID 7 and question 2 to ID 3.
			String[] array = questionBackup.split(",");
			
			// index 0 holds the "0" placeholder, not a question
			for(int i = 0; i < array.length; i++) {
				if(i != 0) {
					VP_NAME_QUIZ_TABLE.put(i, Integer.parseInt(array[i]));
				}
			}
		}
		
		mSTART_TIME = System.currentTimeMillis();
		
		// The score is shown instead if the last answer was given before a restart.
		if(mCURRENT_QUESTION > mRECORD_COUNT)
			handleGameOver();
		else
			updateDisplay();
	}
	
	/**
	 * Puts the current question's picture on screen and its correct name on one randomly chosen
	 * button, with wrong names on the other three.
	 */
	private void updateDisplay() {
		int randomID = VP_NAME_QUIZ_TABLE.get(mCURRENT_QUESTION);
		int answer1, answer2, answer3, answer4;
		
		Random r = new Random();
		
		// Zero-based slot for the correct answer; the button it picks is one higher.
		int rand = r.nextInt(4);
		
		// Each draw repeats until it is nonzero, not the correct ID and unlike the earlier draws,
		// so there must be at least five records or these loops never end.
		do {
			answer1 = r.nextInt(mRECORD_COUNT + 1);
		} while(answer1 == 0 || answer1 == randomID);
		
		do {
			answer2 = r.nextInt(mRECORD_COUNT + 1);
		} while(answer2 == answer1 || answer2 == 0 || answer2 == randomID);
		
		do {
			answer3 = r.nextInt(mRECORD_COUNT + 1);
		} while(answer3 == answer2 || answer3 == answer1 || answer3 == 0 || answer3 == randomID);
		
		do {
			answer4 = r.nextInt(mRECORD_COUNT + 1);
		} while(answer4 == answer3 || answer4 == answer2 || answer4 == answer1 || answer4 == 0 || answer4 == randomID);
		
		String button01 = "R.id.QUIZ_Answer_Button_01";
		String button02 = "R.id.QUIZ_Answer_Button_02";
		String button03 = "R.id.QUIZ_Answer_Button_03";
		String button04 = "R.id.QUIZ_Answer_Button_04";
		
		// With rand 2, the label ends in "02", assignAnswerButton maps it to button 3, and
		// correctAnswerString ends in "03", so button 3 is skipped below and gets the correct
		// name.
		String randomButtonText = "R.id.QUIZ_Answer_Button_0" + rand;
		String correctAnswerString = "R.id.QUIZ_Answer_Button_0" + (rand + 1);
		
		int id = assignAnswerButton(randomButtonText);
		
		Button randomB = (Button)findViewById(id);
		randomB.setText(getVicePresidentInfoByID(randomID, 1));
		
		// Each button's own wrong answer is used only when it is not the correct slot, so one of
		// the four draws goes unshown.
		if(!button01.equals(correctAnswerString)) {
			Button answerB = (Button)findViewById(R.id.QUIZ_Answer_Button_01);	
			answerB.setText(getVicePresidentInfoByID(answer1, 1));
		}
		
		if(!button02.equals(correctAnswerString)) {
			Button answerB = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
			answerB.setText(getVicePresidentInfoByID(answer2, 1));
		}
		
		if(!button03.equals(correctAnswerString)) {
			Button answerB = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
			answerB.setText(getVicePresidentInfoByID(answer3, 1));
		}
		
		if(!button04.equals(correctAnswerString)) {
			Button answerB = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
			answerB.setText(getVicePresidentInfoByID(answer4, 1));
		}
		
		setTitle("VP Quiz - " + mCURRENT_QUESTION + "/" + mRECORD_COUNT);
		
		ImageSwitcher quizImageSwitcher = (ImageSwitcher)findViewById(R.id.QUIZ_ImageSwitcher_01);
		int imageInt = 0;
		// Column 0 of the record is parsed as a number and turned into a drawable resource.
		imageInt = Utility_GetImage.getVicePresidentImageFromString(Integer.parseInt(getVicePresidentInfoByID(randomID, 0)));
		
		quizImageSwitcher.setImageResource(imageInt);
	}
	
	/**
	 * Scores the pressed button, moves to the next question and shows the result layout; bAnswer
	 * is the button number from 1 to 4.
	 */
	private void handleAnswer(int bAnswer) {
	
		boolean correctAnswer = false;

		int curScore = mSETTINGS.getInt("VP_Name_Quiz_Score", 0);
		
		int nextQuestion;
		nextQuestion = mSETTINGS.getInt("VP_Name_Quiz_Current_Question", 1);
		
		String Answer;
		nextQuestion++;
		
		// After the increment, nextQuestion - 1 is the question just answered, so this is its
		// correct name.
		Answer = getVicePresidentInfoByID(VP_NAME_QUIZ_TABLE.get(nextQuestion - 1).intValue(), 1);
		
		SharedPreferences.Editor edit = mSETTINGS.edit();
		// Stored before anything else, so a restart after this point resumes at the next question.
		edit.putInt("VP_Name_Quiz_Current_Question", nextQuestion);
		edit.commit();
		
		if(bAnswer == 1) {
			Button answer = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
			String btnText = (String)answer.getText();
			
			// Judged by comparing text, so a wrong-answer record with the same name would also
			// count as correct.
			if(Answer.equals(btnText)) {
				correctAnswer = true;
			}
		}
		
		if(bAnswer == 2) {
			Button answer = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
			String btnText = (String)answer.getText();
			
			if(Answer.equals(btnText)) {
				correctAnswer = true;
			}
		}
		
		if(bAnswer == 3) {
			Button answer = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
			String btnText = (String)answer.getText();
			
			if(Answer.equals(btnText)) {
				correctAnswer = true;
			}
		}
		
		if(bAnswer == 4) {
			Button answer = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
			String btnText = (String)answer.getText();
			
			if(Answer.equals(btnText)) {
				correctAnswer = true;
			}
		}

		// Draws the next question's ID now, so it is in the backup before the pause ends.
		getNextQuestion();
		
		TextView resultText = (TextView)findViewById(R.id.QUIZ_Result);
		TextView resultDetail = (TextView)findViewById(R.id.QUIZ_Result_Detail);
		
		ImageView imageResult = (ImageView)findViewById(R.id.QUIZ_Image_Result);
		
		if(!correctAnswer) {
			imageResult.setImageResource(R.drawable.thumbsdown);	
			resultText.setTextColor(0xfff00000);
			resultText.setText("Incorrect");
			resultDetail.setText("Correct Answer: " + Answer);
			
			// A wrong answer stays up twice as long, leaving time to read the correct name.
			mTIMER = 1400;
		}
		else {
			SharedPreferences.Editor editor = mSETTINGS.edit();
			editor.putInt("VP_Name_Quiz_Score", curScore + 1);
			editor.commit();
			
			imageResult.setImageResource(R.drawable.thumbsup);
			resultText.setTextColor(Color.GREEN);
			resultText.setText("Correct");
			resultDetail.setText("");
			
			mTIMER = 700;
		}
		
		// Switches to the result layout; run() switches back with showPrevious.
		mSWITCHER.showNext();
		
		(new Thread(quiz_vice_presidents.this)).start();
		
	}
	
	/**
	 * No ID is drawn past the last question, because by then every ID is in use and the draw loop
	 * could not finish.
	 */
	private void getNextQuestion() {
		mCURRENT_QUESTION++;
				
		if(mCURRENT_QUESTION <= mRECORD_COUNT) {
			getRandomVicePresident(mCURRENT_QUESTION);
		}
	}
	
	/**
	 * The stored question goes back to 1 while the backup is left alone; on the next start
	 * onCreate sees 1 and clears everything.
	 */
	private void handleGameOver() {
		SharedPreferences.Editor edit = mSETTINGS.edit();
		edit.putInt("VP_Name_Quiz_Current_Question", 1);
		edit.commit();
		// A pause still running from before a restart then goes on to question 1, not to a second score.
		mCURRENT_QUESTION = 1;
		
		Bundle bundle = new Bundle();
		// The value 5 is passed to the score screen under the key "quiz".
		bundle.putInt("quiz", 5);
		startActivity(new Intent(this, quiz_score.class).putExtras(bundle));
	}
	
	/**
	 * Opens the database for a single lookup and returns one column of the record with this ID;
	 * callers use column 1 for the name and column 0 for the image number.
	 */
	private String getVicePresidentInfoByID(int number, int column) {
		DBAdapter db = new DBAdapter(this);
		db.open();
		
		Cursor c = db.getVicePresidentRecordID(number);
		c.moveToFirst();
		String info = c.getString(column);
		c.close();
		db.close();
		
		return info;
	}
	
	/**
	 * Counts the vice president records by opening a cursor over all of them.
	 */
	private int getRecordCount() {
		final DBAdapter db = new DBAdapter(this);
		db.open();
		
		Cursor c = db.getAllVicePresidentRecords();
		int count = c.getCount();
		c.close();
		db.close();
		
		return count;
	}
	
	/**
	 * Shows the quizzes tutorial HTML in the dialog; a nonzero flag hides its checkbox, and the
	 * menu always passes 1.
	 */
	private void displayHelp(int flag) {
		mDIALOG.setTitle("Tutorial");
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();

		String text = convertFile(R.raw.tutorial_quizzes);

		WebView help = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
		help.setBackgroundColor(Color.TRANSPARENT);
		help.loadData(text, "text/html", "utf-8");
		
		CheckBox cb = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		
		if(flag != 0)
			cb.setVisibility(View.GONE);

		Button buttonOK = (Button) mDIALOG.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				handleClose();
			}
		});
	}
	
	private void handleClose() {
		mDIALOG.dismiss();
	}
	
	/**
	 * Returns an empty string if the raw resource cannot be read, after logging the error.
	 */
	private String convertFile(int fileID) {
		String file = "";
		InputStream iFile=getResources().openRawResource(fileID);

		try {
			file = InputStreamToString(iFile);
		}
		catch(Exception e){
			Log.e(TAG,"InputStreamToString failure",e);
		}
		
		return file;
	}
	
	/**
	 * Reads line by line and adds a newline after every line, so the result ends in one even if
	 * the resource does not.
	 */
	private static String InputStreamToString (InputStream is) throws IOException{
	    StringBuffer sBuffer   = new StringBuffer();
	    DataInputStream dataIO = new DataInputStream(is);
	    String strLine         = null;

	    while ((strLine = dataIO.readLine()) != null)
	        sBuffer.append(strLine+"\n");
	    
	    dataIO.close();
	    is.close();
	    
	    return sBuffer.toString();
	}	
	
	/**
	 * Moves the zero-based label up one button, so "00" gives button 1 and "03" gives button 4;
	 * any other label gives 0.
	 */
	private int assignAnswerButton(String label) {
		int id = 0;
				
		if(label.equals("R.id.QUIZ_Answer_Button_00")) {
			id = R.id.QUIZ_Answer_Button_01;
		}
		else if(label.equals("R.id.QUIZ_Answer_Button_01")) {
			id = R.id.QUIZ_Answer_Button_02;
		}
		else if(label.equals("R.id.QUIZ_Answer_Button_02")) {
			id = R.id.QUIZ_Answer_Button_03;
		}
		else if(label.equals("R.id.QUIZ_Answer_Button_03")) {
			id = R.id.QUIZ_Answer_Button_04;
		}
		
		return id;
	}
	
	/**
	 * Draws a record ID not yet used, stores it for the given question and appends it to the
	 * backup string so the set can be rebuilt after a restart.
	 */
	private int getRandomVicePresident(int question) {
		
		SharedPreferences.Editor edit = mSETTINGS.edit();

		Random r = new Random();
		int num = 0;
		
		// With an empty table the ID always goes to question 1, whatever question is passed.
		if(VP_NAME_QUIZ_TABLE.isEmpty()) {
			
			do {
				num = r.nextInt(mRECORD_COUNT + 1);
			} while(num == 0);
			
			VP_NAME_QUIZ_TABLE.put(1, num);
					
			String backup;
			backup = mSETTINGS.getString("VP_Name_Quiz_Question_Backup", null);
			
			edit.putString("VP_Name_Quiz_Question_Backup", backup + num + ",");
			edit.commit();
					
		}
		else {
		
			do {
				num = r.nextInt(mRECORD_COUNT + 1);
			} while(VP_NAME_QUIZ_TABLE.contains(num) || num == 0);
		
			VP_NAME_QUIZ_TABLE.put(question, num);
			
			String backup;
			backup = mSETTINGS.getString("VP_Name_Quiz_Question_Backup", null);
			
			edit.putString("VP_Name_Quiz_Question_Backup", backup + num + ",");
			edit.commit();
			
		}
		
		return num;
	}
	
	/**
	 * Sleeps for mTIMER on the pause thread, then hands the next step to mHANDLER, which was made
	 * on the main thread, since views may only be changed there.
	 */
	public void run() {
		try {
			Thread.sleep(mTIMER);
		}
		catch(InterruptedException e) { };
		
		mHANDLER.post(new Runnable() {
			public void run() {
				// Answering the last question leaves mCURRENT_QUESTION at count + 1, which leads
				// here.
				if(mCURRENT_QUESTION > mRECORD_COUNT)
					handleGameOver();
				else {
					mSWITCHER.showPrevious();
					updateDisplay();
				}
			}
		});
	}
	
	/**
	 * Clears the drawn IDs and sets the stored question to 1, then starts a new instance whose
	 * onCreate treats this as a fresh quiz.
	 */
	private void resetQuiz() {
		VP_NAME_QUIZ_TABLE.clear();
		
		SharedPreferences.Editor edit = mSETTINGS.edit();
		edit.putInt("VP_Name_Quiz_Current_Question", 1);
		edit.commit();
		
		startActivity(new Intent(this, quiz_vice_presidents.class));
	}
	
	/**
	 * Opens the main menu on tab 2 without calling super, so this activity is not finished.
	 */
	public void onBackPressed() {
		Intent i = new Intent(this, main_menu.class);
		i.putExtra("tabNumber", new Integer(2));
		startActivity(i);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.quiz_options, menu);

		MenuItem item = menu.findItem(R.id.main_menu_item);
		item.setIntent(new Intent(this, main_menu.class));

		item = menu.findItem(R.id.reset_menu_item);
		item.setIntent(new Intent(this, quiz_vice_presidents.class));
		
		return true;
	}

	/**
	 * Main menu and reset return true after handling; other items go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_menu_item:
			Intent i = new Intent(this, main_menu.class);
			i.putExtra("tabNumber", new Integer(2));
			startActivity(i);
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
	 * Adds the time since mSTART_TIME to the stored total; for example, a stored 30000 plus 5000
	 * ms in the foreground saves 35000.
	 */
	private void getTime() {
		final SharedPreferences settings = getSharedPreferences("Preferences", MODE_PRIVATE);
		
		long addedTime = settings.getLong("VP_Name_Quiz_Start_Time", 0);
		
		long time = System.currentTimeMillis();
		long total = ((time - mSTART_TIME) + addedTime);
		
		SharedPreferences.Editor edit = settings.edit();
		edit.putLong("VP_Name_Quiz_Start_Time", total);
		edit.commit();
	}
	
	/**
	 * Makes each picture view for the image switcher, scaled to fit and filling its frame.
	 */
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {

		public View makeView() {
			ImageView imgView = new ImageView(quiz_vice_presidents.this);
			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			return imgView;
		}
	}
	
	/**
	 * Makes each text view for the text switcher: centred, size 18, bold and white; the switcher
	 * itself is hidden in onCreate.
	 */
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {

		public View makeView() {
			TextView tv = new TextView(quiz_vice_presidents.this);
			tv.setGravity(Gravity.CENTER);
			final int colorTag = getResources().getColor(R.color.white);
			tv.setTextSize(18);
			tv.setTextColor(colorTag);
			tv.setTypeface(null, Typeface.BOLD);
			return tv;
		}
	}
	
	/**
	 * Saves play time whenever the activity leaves the foreground.
	 */
	protected void onPause() {
		super.onPause();
		
		getTime();
	}
	
	protected void onResume() {
		super.onResume();
		
		// Restarts the timing from now, so time spent paused is not counted.
		mSTART_TIME = System.currentTimeMillis();
	}
}
