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
import android.view.View.OnClickListener;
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

public class quiz_presidents extends main implements Runnable {
	private static final String TAG = "Presidents"; 		
	Dialog mDIALOG;	
	SharedPreferences mSETTINGS;	
	private ViewSwitcher mSWITCHER;	
	/**
	 * Maps question number (from 1) to president ID. The values are the IDs already asked, which
	 * getRandomPresident avoids repeating.
	 */
	Hashtable<Integer, Integer> P_NAME_QUIZ_TABLE = new Hashtable<Integer, Integer>();
	
	//Used in timing how long to display response page
	private static int mTIMER;
	/**
	 * Created with the activity on the main thread, so runnables posted from run() execute there
	 * and may touch views.
	 */
	private Handler mHANDLER = new Handler();
	
	//Recording timer for quiz results
	private static long mSTART_TIME;	
		
	/**
	 * Static, so the value is shared by every instance of this activity, including the one started
	 * by resetQuiz.
	 */
	private static int mCURRENT_QUESTION;
	/**
	 * Row count of the president table. IDs are drawn from 1..mRECORD_COUNT and the quiz ends
	 * after this many questions.
	 */
	private static int mRECORD_COUNT = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		//Initialize Ad
		//******************************************************************************************************************************************
		AdView adView;
		adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    adView.loadAd(adRequest);
	    //******************************************************************************************************************************************
		
		//Initialize the dialog
		mDIALOG = new Dialog(quiz_presidents.this, R.style.Dialog);
		
		//Get total number of presidents
		mRECORD_COUNT = getRecordCount();

		//Click listener for the answer buttons
		Button answerButton01 = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
	    answerButton01.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(1);
        	}
        });	   

	    Button answerButton02 = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
	    answerButton02.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(2);
        	}
        });
	    
	    Button answerButton03 = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
	    answerButton03.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(3);
        	}
        });
	    
	    Button answerButton04 = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
	    answerButton04.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		handleAnswer(4);
        	}
        });
							
		//Initialize the transitions
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	    Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	    
		Animation left_in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation right_out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);		
										
		//***************************************************************
		//***** Initialize the image switcher ***************************
		ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
		quizImageSwitcher.setInAnimation(in);
		quizImageSwitcher.setOutAnimation(out);
		quizImageSwitcher.setFactory(new MyImageSwitcherFactory());	
		//***************************************************************
		//***************************************************************	
						
		//Initialize layout switcher
		mSWITCHER = (ViewSwitcher) findViewById(R.id.QUIZ_Layout_Switcher);
		mSWITCHER.setInAnimation(left_in);
		mSWITCHER.setOutAnimation(right_out);
		
		//***************************************************************
		//***** Initialize the text switcher ****************************
		TextSwitcher quizTextSwitcher = (TextSwitcher) findViewById(R.id.QUIZ_TextSwitcher_01);
		quizTextSwitcher.setInAnimation(in);
		quizTextSwitcher.setOutAnimation(out);
		quizTextSwitcher.setFactory(new MyTextSwitcherFactory());
		// The text switcher is set up but kept hidden.
		quizTextSwitcher.setVisibility(View.GONE);
		//***************************************************************
		//***************************************************************	
			
	    //Initialize Shared Settings
		mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);							    
	    SharedPreferences.Editor editor = mSETTINGS.edit();     	   
	    	
    	//Get current question from preferences
    	mCURRENT_QUESTION = mSETTINGS.getInt("P_Name_Quiz_Current_Question", 1);
    	
    	//Check if quiz has already started
    	//If no then set up first question
    	//If yes then retrieve any saved questions
    	String backupString = mSETTINGS.getString("P_Name_Quiz_Question_Backup", "0,");    			
		
		// A fresh quiz starts when nothing has been saved yet or the stored question number is
		// back at 1, which handleGameOver and resetQuiz both set. Otherwise the saved questions
		// are reloaded and the quiz resumes at the stored question.
		if (backupString.equals("0,") || mCURRENT_QUESTION == 1) {    				
			//Reset current question in preferences
	    	editor.putInt("P_Name_Quiz_Current_Question", 1);
	    	editor.putString("P_Name_Quiz_Question_Backup", "0,");
	    	
	    	//Reset score
	    	editor.putInt("P_Name_Quiz_Score", 0);
	    	
	    	//Reset start time
	    	editor.putLong("P_Name_Quiz_Start_Time", 0);
	    	
	    	//Commit preferences
	    	editor.commit();
	    	
	    	//Get current question
	    	getRandomPresident(1);
		}
		else {			
			//String splitting to retrieve each backup question and place number into string array
			String[] backup_questions = backupString.split(",");
			// The backup string is "0," followed by one president ID and a comma per question
			// asked, e.g. "0,12,5," splits to ["0","12","5"] (split drops the trailing empty
			// entry), so element i is the president for question i.
			int backup_question = 0;
			
			//Assign all previous questions to P_NAME_QUIZ_TABLE
			//Exclude array element 0 because it is the leading "0" placeholder
			for (int i = 0; i < backup_questions.length; ++i) {
				// Element 0 is the "0" placeholder, not a president.
				if ( i != 0 ) {
					backup_question = Integer.parseInt(backup_questions[i]);					
					P_NAME_QUIZ_TABLE.put(i, backup_question);
				}
			}    		
		}
		
		//Start timer
		mSTART_TIME = System.currentTimeMillis();	
	    				
		//Update the quiz, or show the score if the last answer was given before a restart
	    if (mCURRENT_QUESTION > mRECORD_COUNT) {
	    	handleGameOver();
	    }
	    else {
	    	updateDisplay();
	    }	    				
	}

	    
	//Update quiz display
	private void updateDisplay(){
		//Get current president being used in this display quiz
		int president = P_NAME_QUIZ_TABLE.get(mCURRENT_QUESTION);
				
		//Randomly decide which button has the correct answer
		Random randomGenerator = new Random();
	    int randomInt = randomGenerator.nextInt(4);
	    
	    int i = 0;
	    // Four wrong answers are drawn although only three are shown; entry k goes to button k +
	    // 1, so whichever button holds the correct answer just leaves its entry unused.
	    int[] incorrect_answer = new int[4];
	    
	    //1st incorrect answer
	    incorrect_answer[i] = 0;
    	// nextInt(mRECORD_COUNT + 1) returns 0..mRECORD_COUNT, and 0 is rejected because president
    	// IDs start at 1. With fewer than five records there are not enough distinct wrong IDs and
    	// these loops never end.
    	while (incorrect_answer[i] == 0 || incorrect_answer[i] == president) {
    		incorrect_answer[i] = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	}
    	
    	
    	//2nd incorrect answer
    	i = 1;
    	incorrect_answer[i] = 0;
    	// Each wrong answer must differ from the correct president and from every earlier wrong
    	// answer so no name appears twice on the buttons.
    	while (incorrect_answer[i] == incorrect_answer[i - 1] || incorrect_answer[i] == 0 || incorrect_answer[i] == president) {
    		incorrect_answer[i] = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	}
    	
    	
    	//3rd incorrect answer
    	i = 2;
    	incorrect_answer[i] = 0;
    	while (incorrect_answer[i] == incorrect_answer[i - 1] || incorrect_answer[i] == incorrect_answer[i - 2] || incorrect_answer[i] == 0 || incorrect_answer[i] == president) {
    		incorrect_answer[i] = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	}
    	
    	
    	//4th incorrect answer
    	i = 3;
    	incorrect_answer[i] = 0;
    	while (incorrect_answer[i] == incorrect_answer[i - 1] || incorrect_answer[i] == incorrect_answer[i - 2] || incorrect_answer[i] == incorrect_answer[i - 3] ||
    		   incorrect_answer[i] == 0 || incorrect_answer[i] == president) {
    		incorrect_answer[i] = randomGenerator.nextInt(mRECORD_COUNT + 1);
    	}
	    
	    
	    //4 string buttons for everything; I want to compare which button and which
        //1 is the correct button so I will know which of the 4 possible incorrect
        //answer number to use in filling the incorrect answers
        String correctButton = "R.id.QUIZ_Answer_Button_0";
        String button01 = "R.id.QUIZ_Answer_Button_01";
        String button02 = "R.id.QUIZ_Answer_Button_02";
        String button03 = "R.id.QUIZ_Answer_Button_03";
        String button04 = "R.id.QUIZ_Answer_Button_04";	    
	    
	    //Zero-based button name used to look up the correct button id
	    String randomButton = correctButton + randomInt;
	    
	    //Assign president ID to correct button and set text
	    correctButton = correctButton + (randomInt + 1);
	    
	    // randomInt is zero-based and picks the correct button, e.g. 2 builds
	    // "R.id.QUIZ_Answer_Button_02", which maps to button 03, while correctButton becomes
	    // "...03" so the matching button is skipped when the wrong answers are filled in below.
	    int rBUTTON = assignAnswerButton(randomButton);
	    
	    Button rButton = (Button) findViewById(rBUTTON);	    
	    rButton.setText(getPresidentInfoByID(president, 1));
	    
	    //Assign incorrect answers	    
	    if (button01.equals(correctButton) == false) {
	        Button iButton = (Button) findViewById(R.id.QUIZ_Answer_Button_01);
	        iButton.setText(getPresidentInfoByID(incorrect_answer[0], 1));
	    }

	    if (button02.equals(correctButton) == false) {
	        Button iButton = (Button) findViewById(R.id.QUIZ_Answer_Button_02);
	        iButton.setText(getPresidentInfoByID(incorrect_answer[1], 1));
	    }
	    
	    if (button03.equals(correctButton) == false) {
	        Button iButton = (Button) findViewById(R.id.QUIZ_Answer_Button_03);
	        iButton.setText(getPresidentInfoByID(incorrect_answer[2], 1));
	    }
	    
	    if (button04.equals(correctButton) == false) {
	        Button iButton = (Button) findViewById(R.id.QUIZ_Answer_Button_04);
	        iButton.setText(getPresidentInfoByID(incorrect_answer[3], 1));
	    }
	    
	    
	    //Assign image
	    ImageSwitcher quizImageSwitcher = (ImageSwitcher) findViewById(R.id.QUIZ_ImageSwitcher_01);
	    // Column 0 is parsed as an integer to look up the portrait resource.
	    int picture = Utility_GetImage.getPresidentImageFromString(Integer.parseInt(getPresidentInfoByID(president, 0)));
	    quizImageSwitcher.setImageResource(picture);	    
		
		//Change quiz title to display progress
		setTitle("President Quiz - " + mCURRENT_QUESTION + "/" + mRECORD_COUNT);
	}
	
	
	//Handle correct and incorrect answers
	private void handleAnswer(int bAnswer) {
		// The question number is read back from preferences and stored incremented before the
		// answer is checked, so a quiz left mid-question resumes at the next one.
		SharedPreferences.Editor editor = mSETTINGS.edit();
		boolean correct = false;
	   	String Answer, Guess;
	    int curScore;
	    
	    //store the current score in case the answer is correct
	    curScore = mSETTINGS.getInt("P_Name_Quiz_Score", 0);    	
	    
	    //Get the current question being asked
	    int nextQuestionNumber = mSETTINGS.getInt("P_Name_Quiz_Current_Question", 1);
	    
	    //Increment the question number
	    nextQuestionNumber = nextQuestionNumber + 1;	    	
	    
	    //store the correct answer
	    Answer = getPresidentInfoByID(P_NAME_QUIZ_TABLE.get(nextQuestionNumber - 1),1);
	    
	    //store the incremented question number
	    editor.putInt("P_Name_Quiz_Current_Question", nextQuestionNumber);
	    
	    //Store the changes
	    editor.commit();
	    
	    //User guessed button A
	    if (bAnswer == 1) {
            //Obtain the user guess using the button label
            Button answerButton01 = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
            Guess = (String) answerButton01.getText();

            // The guess counts as correct only when the button label equals the correct
            // president's name text.
            if (Answer.equals(Guess) == true) {
                correct = true;
            }
	    }

	    //User guessed button B
	    if (bAnswer == 2) {
            //Obtain the user guess using the button label
            Button answerButton02 = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
            Guess = (String) answerButton02.getText();

            if (Answer.equals(Guess) == true) {
                correct = true;
            }
	    }

	    //User guessed button C
	    if (bAnswer == 3) {
            //Obtain the user guess using the button label
            Button answerButton03 = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
            Guess = (String) answerButton03.getText();

            if (Answer.equals(Guess) == true) {
                correct = true;
            }
	    }

	    //User guessed button D
	    if (bAnswer == 4) {
            //Obtain the user guess using the button label
            Button answerButton04 = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
            Guess = (String) answerButton04.getText();

            if (Answer.equals(Guess) == true) {
                correct = true;
            }
	    }	    
	    
	    //Obtain the next question to store (if possible)
	    getNextQuestion();	    	
	    	    
	    //Obtain the quiz result objects
	    TextView result = (TextView)findViewById(R.id.QUIZ_Result);
	    // getNextQuestion runs first so the next president is already in P_NAME_QUIZ_TABLE when
	    // the delayed updateDisplay reads it.
	    TextView resultDetail = (TextView)findViewById(R.id.QUIZ_Result_Detail);
	    ImageView imageResult = (ImageView)findViewById(R.id.QUIZ_Image_Result);

	    // The incorrect result stays up twice as long (1400 ms vs 700 ms) to leave time to read
	    // the correct answer.
	    if (correct == false) {
	    	imageResult.setImageResource(R.drawable.thumbsdown);
	    	// Opaque red in ARGB form.
	    	result.setTextColor(0xFFF00000);
			result.setText("Incorrect");
			resultDetail.setText("Correct Answer: " + Answer);

			//Sets the time for the thread to do something
			mTIMER = 1400;
	    }
	    else {
	    	//Update the score
	    	editor.putInt("P_Name_Quiz_Score", curScore + 1);
	    	
	    	//Save the new score to preferences
	    	editor.commit();

	    	imageResult.setImageResource(R.drawable.thumbsup);

			result.setTextColor(Color.GREEN);
			result.setText("Correct");
			resultDetail.setText("");
	    	
			//Sets the time for the thread to do something
			mTIMER = 700;
	    }

	    //Toggle layout views
	    mSWITCHER.showNext();
	    
	    //Start thread to update the display
	    new Thread(this).start();		
	}
	
	
	//Increase the current question number
	private void getNextQuestion() {    	
		//Increment question counter to display progress
		mCURRENT_QUESTION++;

		// Past the last question no new president is drawn, and run() then shows the final score
		// instead.
		if (mCURRENT_QUESTION <= mRECORD_COUNT) {
	    	//Setup next question
	    	getRandomPresident(mCURRENT_QUESTION);    	
		}
	
	}
	

	//Display final score
	private void handleGameOver() {
		// Setting the question back to 1 makes the next onCreate reset the backup, score and time.
		SharedPreferences.Editor editor = mSETTINGS.edit();
		
		//Reset the question number
		editor.putInt("P_Name_Quiz_Current_Question", 1);
    	editor.commit();
    	// A pause still running from before a restart then goes on to question 1, not to a second score.
    	mCURRENT_QUESTION = 1;
		
		Bundle bundle = new Bundle();
		// Tells quiz_score which quiz the result belongs to.
		bundle.putInt("quiz", 1);
		startActivity(new Intent(this,quiz_score.class).putExtras(bundle));
	}
	
	
	//Retrieve president information from database
	private String getPresidentInfoByID(int number, int column) {
		// Column 0 is used as the image key and column 1 as the displayed name. The database is
		// opened and closed on every call.
		String info;		
		DBAdapter db = new DBAdapter(this);

        //Open database
        db.open();
	    
	    //Get records by ID
		Cursor c = db.getPresidentRecordID(number);
        
	    c.moveToFirst();
	    info = c.getString(column);
    	c.close();
    	
    	db.close();
			
		return info;
	}
	
	
	//Get total number of presidents
	private int getRecordCount() {
		int total_count = 0;		
		DBAdapter db = new DBAdapter(this);

        //Open database
        db.open();
	    
	    //Get all records
		Cursor c = db.getAllPresidentRecords();
        
	    total_count = c.getCount();
    	
    	c.close();    	
    	db.close();
    	
    	return total_count;
	}
	
	
	//Display tutorial
	private void displayHelp(int flag) {
    	mDIALOG.setTitle("Tutorial");
    	mDIALOG.setContentView(R.layout.dialog_tutorial);
    	mDIALOG.show();
    	
    	// An empty string is returned if the raw resource cannot be read, so the dialog then shows
    	// no text.
    	String data = convertFile(R.raw.tutorial_quizzes);  
		WebView learn = (WebView) mDIALOG.findViewById(R.id.CD_General_WebView_01);
		// Fully transparent so the dialog background shows through the page.
		learn.setBackgroundColor(Color.TRANSPARENT);
		learn.loadData(data, "text/html", "utf-8");
		
		CheckBox chkboxShow = (CheckBox) mDIALOG.findViewById(R.id.CD_General_CB);
		
		//If flag is set then call came from menu and user
		//does not need to see "Do not show this tutorial
		//again" checkbox because they are obviously
		//wanting the help anyway.
		if (flag != 0) {
			// A nonzero flag means the call came from the menu, so the checkbox is hidden.
			chkboxShow.setVisibility(View.GONE);
		}		
		
        //Setup OK button
		Button buttonOK = (Button)mDIALOG.findViewById(R.id.CD_General_OK_Button);
		buttonOK.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		handleClose();
        	}
        });		
	}
	
	
	//Close tutorial
	private void handleClose(){
		mDIALOG.dismiss();
	}

	
	//Read text from file
	private String convertFile(int file) {
		String result = "";

		InputStream iFile = getResources().openRawResource(file);
		
		try {
			result = inputStreamToString(iFile);
		}
		catch (Exception ex) {
			Log.e(TAG, "InputStreamToString failure", ex);
		}
		
		return result;
	}
		
	
	//Convert text object
	private static String inputStreamToString(InputStream inputStream) throws IOException {
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(inputStream);

		String strLine = null;
		// Every line gets a trailing "\n", so the result ends with a newline even if the file does
		// not.
		while ((strLine = dataIO.readLine()) != null) {
			sBuffer.append(strLine + "\n");
		}

		dataIO.close();
		inputStream.close();

		return sBuffer.toString();
	}	
		
	
	//Given one random button, assign the president's info to 
	//this random generated button label.  Depending on the
	//button label then this function will return an integer
	//which will used to set the text of all the buttons
	private int assignAnswerButton(String buttonName) {
	    int buttonUsed = 0;

	    // Maps a zero-based name to the button one higher, e.g. "..._00" gives button 01. Any
	    // other name returns 0.
	    if (buttonName.equals("R.id.QUIZ_Answer_Button_00")) {
	        buttonUsed = R.id.QUIZ_Answer_Button_01;
	    }
	    else if (buttonName.equals("R.id.QUIZ_Answer_Button_01")) {
	        buttonUsed = R.id.QUIZ_Answer_Button_02;
	    }
	    else if (buttonName.equals("R.id.QUIZ_Answer_Button_02")) {
	        buttonUsed = R.id.QUIZ_Answer_Button_03;
	    }
	    else if (buttonName.equals("R.id.QUIZ_Answer_Button_03")) {
	        buttonUsed = R.id.QUIZ_Answer_Button_04;
	    }	    

	    return buttonUsed;
	}
	
	
	//Get random president
	private int getRandomPresident(int questionNumber) {
	    int president = 0;	    	
	    SharedPreferences.Editor editor = mSETTINGS.edit();
	    
	    //Create random object
        Random randomGenerator = new Random();
                
		//If question table is empty enter first president 
		if (P_NAME_QUIZ_TABLE.isEmpty()) {			
			//Assign random number
	    	do {
	            president = randomGenerator.nextInt(mRECORD_COUNT + 1);
	    	} while (president == 0);
	    	
			// The first question always goes in key 1, whatever questionNumber was passed.
			P_NAME_QUIZ_TABLE.put(1, president);
			
			//Back up question so the quiz can be resumed later
			String backupString = mSETTINGS.getString("P_Name_Quiz_Question_Backup", null);			
			// Appends "ID," so the backup string keeps the "0,12,5," format that onCreate parses.
			editor.putString("P_Name_Quiz_Question_Backup", backupString + president + ",");
	    	editor.commit();
		}
		else {
			//Assign random number
	    	do {
	            // Hashtable.contains checks values, so this rejects any president already used in
	            // this quiz as well as 0.
	            president = randomGenerator.nextInt(mRECORD_COUNT + 1);
	    	} while (P_NAME_QUIZ_TABLE.contains(president) == true || president == 0);
			
			//Enter all unique names into table
			P_NAME_QUIZ_TABLE.put(questionNumber, president);
			
			//Back up question so the quiz can be resumed later
			String backupString = mSETTINGS.getString("P_Name_Quiz_Question_Backup", null);			
			editor.putString("P_Name_Quiz_Question_Backup", backupString + president + ",");
	    	editor.commit();
		}
	
	    return president;
	}
	
	
	//Start thread; wait briefly; post to update display
	public void run() {		
		 // Runs on a background thread so the sleep does not block the UI; the view changes are
		 // posted back to the main thread through mHANDLER.
		 try {
			Thread.sleep(mTIMER);
		} catch (InterruptedException e) {
			
		}
		
		//Handle update post from thread
		mHANDLER.post(new Runnable() {
			public void run() {
				//If game over then show the score, otherwise display the next quiz
			  if (mCURRENT_QUESTION > mRECORD_COUNT) {
				  handleGameOver();
			  }
			  else {
				  // Flips back from the result layout to the question layout shown before
				  // handleAnswer called showNext.
				  mSWITCHER.showPrevious();
				   
				  //Update the quiz
				  updateDisplay();
			  }
		  }
	   });
	}


	//Let user take quiz again
	private void resetQuiz() {			
		//Clear Hashtable of previous questions
		P_NAME_QUIZ_TABLE.clear();
		
	    // The restarted activity sees question 1 in onCreate and clears the backup, score and time
	    // there.
	    SharedPreferences.Editor editor = mSETTINGS.edit();
	    
	    //Reset the question number
		editor.putInt("P_Name_Quiz_Current_Question", 1);
    	editor.commit();
    	
    	//Restart activity
    	startActivity(new Intent(this, quiz_presidents.class));
	}
	
	
	//Factory to make a view from the image switcher	
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		/**
		 * Each portrait view fills the switcher and is scaled to fit, keeping its aspect ratio.
		 */
		public View makeView() {
	        ImageView myView = new ImageView(quiz_presidents.this);
	        myView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        myView.setLayoutParams(new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	        return myView;
	    }
	}
	
	
	//Factory to make a view from the text switcher
	private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {
		/**
		 * Views for the text switcher: centred, bold, 18 size, white text.
		 */
		public View makeView() {
	        TextView t = new TextView(quiz_presidents.this);
	        t.setGravity(Gravity.CENTER);	        
	        
	        final int textColor = getResources().getColor(R.color.white);      
	        
	        t.setTextSize(18);
	        t.setTextColor(textColor);
	        t.setTypeface(null, Typeface.BOLD);
	        
	        return t;
	    }		
	}
	
	
	//Create the menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.quiz_options, menu);

		menu.findItem(R.id.main_menu_item).setIntent(new Intent(this, main_menu.class));
		menu.findItem(R.id.reset_menu_item).setIntent(new Intent(this, quiz_presidents.class));
		
		return true;
	}
	
	
	//Handle when the options are selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    boolean result = true;

	    switch (item.getItemId()) {

	    	case R.id.main_menu_item:
	    		// Extra "tabNumber" 2 selects the quiz tab, as in onBackPressed.
	    		Intent mIntent = new Intent(quiz_presidents.this, main_menu.class);
	    			
	    		//Bring back the Quiz Tab
	    	    mIntent.putExtra("tabNumber",  new Integer(2));    	    
	    		startActivity(mIntent);
	    		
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
	
	
	//Get total time.  This is needed in case user
	//quit and saved the quiz for another day.
	private void getTime() {
		// Total time accumulates across sessions: stored total plus the time since the last
		// resume, e.g. 30000 stored and 20000 ms on screen saves 50000.
		long addedTime = mSETTINGS.getLong("P_Name_Quiz_Start_Time", 0);
		long stopTime = System.currentTimeMillis();
		long totalTime = 0;
		
		//Determine time.  If this is the first time since 
		//pausing then start time will be 0.  
		totalTime = stopTime - mSTART_TIME + addedTime;	
		
		//Save the total time to preferences
    	SharedPreferences.Editor editor = mSETTINGS.edit();     	   	
    	
    	editor.putLong("P_Name_Quiz_Start_Time", totalTime);
    	
    	editor.commit();
	}
	
	
	//When this screen is paused
	@Override
    protected void onPause() {	    	
		super.onPause();
		
		//calculate time spent on quiz
		getTime();		
	}
	
	
	//When the activity resumes
	@Override
	protected void onResume() {
		// Resetting the start time on every resume means each visible interval is added once by
		// getTime in onPause.
		super.onResume();
		
		//Initialize the start time if the difference in millis 
		//if the app starts fresh, when it is resuming from a 
		//minimized activation, or if it is resuming from a quit
		//and save.
		mSTART_TIME = System.currentTimeMillis();
	}
	
	
	//Override back button 
	@Override
    public void onBackPressed() {
		// Returns to the main menu on the quiz tab instead of the default back behaviour.
		Intent mIntent = new Intent(quiz_presidents.this, main_menu.class);
			
		//Bring back the Quiz Tab
	    mIntent.putExtra("tabNumber",  new Integer(2));
        
		startActivity(mIntent);
    }

}
