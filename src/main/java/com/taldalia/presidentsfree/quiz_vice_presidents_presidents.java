/*
 * Runs a multiple-choice quiz that shows a record's image and asks the player to pick that
 * record's column-5 text from four buttons. onCreate either starts a new round by drawing the
 * first record, or rebuilds the question order from the comma list saved in shared preferences.
 * updateDisplay then fills the buttons, putting the correct text on a random slot and distinct
 * decoys on the rest. Each button press goes to handleAnswer, which saves progress and score,
 * draws the next record and flips to a result panel. run then waits on a worker thread and posts
 * back to show either the next question or the score screen. Progress, score, saved order and
 * playing time live in the "Preferences" file, so a recreated activity resumes where it stopped.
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

public class quiz_vice_presidents_presidents extends main implements Runnable 
{
	private static final String TAG = "Presidents";
	/**
	 * Maps each 1-based question number to the record ID asked at that position. It is kept in
	 * step with the "VP_Pres_Quiz_Question_Backup" string, which holds the same IDs in order after
	 * a leading 0 placeholder, e.g. "0,7,3," for {1=7, 2=3}.
	 */
	Hashtable<Integer, Integer> VP_PRES_QUIZ_TABLE = new Hashtable<Integer, Integer>();
	/**
	 * These static fields belong to the class rather than to one activity instance; onCreate of
	 * each new instance sets the record count, question number and start time again.
	 */
	private static int mRECORD_COUNT;
	private static int mCURRENT_QUESTION;
	/**
	 * Delay in milliseconds that run sleeps before leaving the result panel: 1400 after a wrong
	 * answer, 700 after a right one.
	 */
	private static int mTIMER;
	/**
	 * Start of the current stretch of play; getTime adds the time elapsed since this value to the
	 * stored total, and onResume and onCreate reset it.
	 */
	private static long mSTART_TIME;
	Dialog mDIALOG;
	/**
	 * Created while the activity is constructed on the main thread, so runnables that run posts to
	 * it execute on the UI thread, where the views may be touched.
	 */
	private Handler mHANDLER = new Handler();
	SharedPreferences mSETTINGS;
    private ViewSwitcher mSWITCHER;
	
	
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		
		//AdView Code
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		
		//Constructor Init
		mRECORD_COUNT = getRecordCount();
		
		mDIALOG = new Dialog(this, R.style.Dialog);
		
		// Each button only passes its position, 1 to 4; handleAnswer reads that button's label to
		// judge the answer.
		Button askButton01 = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
        askButton01.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                handleAnswer(1);
            }
        });
        
      Button askButton02 = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
      askButton02.setOnClickListener(new View.OnClickListener() 
      {
          public void onClick(View v) 
          {
              handleAnswer(2);
          }
      });
      
      Button askButton03 = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
      askButton03.setOnClickListener(new View.OnClickListener() 
      {
          public void onClick(View v) 
          {
              handleAnswer(3);
          }
      });
      
      Button askButton04 = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
      askButton04.setOnClickListener(new View.OnClickListener() 
      {
          public void onClick(View v) 
          {
              handleAnswer(4);
          }
      });
        
        
        
        //Animation Code
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out); 
        
        Animation left_in = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
        Animation right_out = AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
        
        ImageSwitcher quizImageSwitcher = (ImageSwitcher)this.findViewById(R.id.QUIZ_ImageSwitcher_01);
        quizImageSwitcher.setInAnimation(in);
        quizImageSwitcher.setOutAnimation(out);
        quizImageSwitcher.setFactory(new MyImageSwitcherFactory()); 
        
        // showNext in handleAnswer slides from the question views to the result views, and
        // showPrevious in run slides back.
        mSWITCHER = (ViewSwitcher)this.findViewById(R.id.QUIZ_Layout_Switcher);
        mSWITCHER.setInAnimation(left_in);
        mSWITCHER.setOutAnimation(right_out);
        
        TextSwitcher quizTextSwitcher = (TextSwitcher)this.findViewById(R.id.QUIZ_TextSwitcher_01);
        quizTextSwitcher.setInAnimation(in);
        quizTextSwitcher.setOutAnimation(out);
        quizTextSwitcher.setFactory(new MyTextSwitcherFactory());
        // The text switcher is hidden, so each question is shown only by its image and the title.
        quizTextSwitcher.setVisibility(View.GONE);
     
        //Get the question number and question info here
        mSETTINGS = getSharedPreferences("Preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSETTINGS.edit();        
        // Defaults to 1 when nothing is stored, which the check below treats as a new round.
        mCURRENT_QUESTION = mSETTINGS.getInt("VP_Pres_Quiz_Current_Question", 1); 
        
        String backupQuestions = mSETTINGS.getString("VP_Pres_Quiz_Question_Backup", "0,");
    	// A new round starts when no question has been drawn yet or the stored question is 1, so a
    	// restart while still on question 1 also draws a fresh first question. It clears the saved
    	// order, score and accumulated time before drawing.
    	if(backupQuestions.equals("0,") || mCURRENT_QUESTION == 1)
    	{
        	editor.putInt("VP_Pres_Quiz_Current_Question", 1);
        	editor.putString("VP_Pres_Quiz_Question_Backup", "0,");
        	editor.putInt("VP_Pres_Quiz_Score", 0);
        	editor.putLong("VP_Pres_Quiz_Start_Time", 0);
        	editor.commit();
        	
        	// Stores the first record ID under key 1 and appends it to the "0," backup, giving
        	// e.g. "0,12,".
        	getRandomVicePresident(1);
    	}
    	else
    	{
    		//Restore the saved question order
    		String[] backupQuestionsArray = backupQuestions.split(",");
    		// Element 0 is the "0" placeholder and is skipped, so element i becomes question i.
    		// For example, "0,7,3," splits into 0, 7 and 3 (split drops the trailing empty piece)
    		// and yields {1=7, 2=3}.
    		for(int i = 0; i < backupQuestionsArray.length; i++)
    		{
    			if (i != 0)
    			{
    				VP_PRES_QUIZ_TABLE.put(i, Integer.parseInt(backupQuestionsArray[i]));
    			}	
    		}
    	}
        
    	//Load up game layout.
        mSTART_TIME = System.currentTimeMillis();
    	
    	// The score is shown instead if the last answer was given before a restart.
    	if(mCURRENT_QUESTION > mRECORD_COUNT)
    		handleGameOver();
    	else
    		updateDisplay();
        
	}
    
    /**
     * Fills the question panel for mCURRENT_QUESTION and sets the title to the position out of the
     * record count, plus the record's image. It expects VP_PRES_QUIZ_TABLE to hold an entry for
     * the current question, which onCreate and getNextQuestion provide.
     */
    private void updateDisplay()
    {
    	int president = VP_PRES_QUIZ_TABLE.get(mCURRENT_QUESTION);
    	Random randomGenerator = new Random();
    	// Slot 0 to 3 for the correct answer; assignAnswerButton turns it into button 1 to 4.
    	int randomInt = randomGenerator.nextInt(4);
    	int randomInt02;
    	int randomInt03;
    	int randomInt04;
    	int randomInt05;
    	
    	//Check to make sure my random generator doesn't generate the same number twice.
    	Hashtable<Integer, String> PRES_CHK = new Hashtable<Integer, String>();
    		// PRES_CHK holds the labels already used, starting with the correct one, so no decoy
    		// repeats a label even when two different records share the same text.
    		PRES_CHK.put(1, getVicePresidentInfoByID(president, 5));
    	String chkPres = "";
    	
    	do
    	{
    		// nextInt(mRECORD_COUNT+1) gives 0 to mRECORD_COUNT, and 0 is rejected, so IDs run
    		// from 1 to mRECORD_COUNT. After a 0 draw chkPres keeps its previous value, but the
    		// loop repeats anyway.
    		randomInt02 = randomGenerator.nextInt(mRECORD_COUNT+1);
    		if(randomInt02 != 0)
    			chkPres = getVicePresidentInfoByID(randomInt02, 5);
    	}while(randomInt02 == 0 || randomInt02 == president || PRES_CHK.contains(chkPres));
        	
    	PRES_CHK.put(2, chkPres);
    	
        // Each later draw also rejects the IDs drawn before it. A loop ends only once an unused ID
        // with an unused label turns up, so the records must offer at least five different labels.
        do
    	{
    		randomInt03 = randomGenerator.nextInt(mRECORD_COUNT+1);
    		if(randomInt03 != 0)
    			chkPres = getVicePresidentInfoByID(randomInt03, 5);
    	}while(randomInt03 == randomInt02 || randomInt03 == 0 || randomInt03 == president || PRES_CHK.contains(chkPres));
    	
    	PRES_CHK.put(3, chkPres);
          
        do
    	{
    		randomInt04 = randomGenerator.nextInt(mRECORD_COUNT+1);
    		if(randomInt04 != 0)
    			chkPres = getVicePresidentInfoByID(randomInt04, 5);
    	}while(randomInt04 == randomInt03 || randomInt04 == randomInt02 || randomInt04 == 0 || randomInt04 == president || PRES_CHK.contains(chkPres));
    	
    	PRES_CHK.put(4, chkPres);
          
        // Four decoys are drawn although only three buttons show one. Button k takes the decoy
        // from the k-th loop (randomInt02 for button 1 up to randomInt05 for button 4), and the
        // decoy belonging to the correct answer's button is not shown.
        do
    	{
    		randomInt05 = randomGenerator.nextInt(mRECORD_COUNT+1);
    		if(randomInt05 != 0)
    			chkPres = getVicePresidentInfoByID(randomInt05, 5);
    	}while(randomInt05 == randomInt04 || randomInt05 == randomInt03 || randomInt05 == randomInt02 || randomInt05 == 0 || randomInt05 == president || PRES_CHK.contains(chkPres));  
    	
    	String button01 = "R.id.QUIZ_Answer_Button_01";
    	String button02 = "R.id.QUIZ_Answer_Button_02";
    	String button03 = "R.id.QUIZ_Answer_Button_03";
    	String button04 = "R.id.QUIZ_Answer_Button_04";
    	
        // Example: randomInt 2 makes randomButtonName "..._02", which assignAnswerButton maps to
        // Button_03. correctButtonName is "..._03", which equals button03, so the loop below leaves
        // button 3 alone and it keeps the correct answer.
        String randomButtonName = "R.id.QUIZ_Answer_Button_0" + randomInt;
        String correctButtonName = "R.id.QUIZ_Answer_Button_0" + (randomInt+1);
        
        int id = assignAnswerButton(randomButtonName);
        Button randomButton01 = (Button)findViewById(id);
        randomButton01.setText(formatAnswer(getVicePresidentInfoByID(president, 5)));
        
        if(!button01.equals(correctButtonName))
        {
        	Button answerButton = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
        	answerButton.setText(formatAnswer(getVicePresidentInfoByID(randomInt02, 5)));
        }
        if(!button02.equals(correctButtonName))
        {
        	Button answerButton = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
        	answerButton.setText(formatAnswer(getVicePresidentInfoByID(randomInt03, 5)));
        }
        if(!button03.equals(correctButtonName))
        {
        	Button answerButton = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
        	answerButton.setText(formatAnswer(getVicePresidentInfoByID(randomInt04, 5)));
        }
        if(!button04.equals(correctButtonName))
        {
        	Button answerButton = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
        	answerButton.setText(formatAnswer(getVicePresidentInfoByID(randomInt05, 5)));
        }
        
        //Set the title of the question here.
        setTitle("Vice President By President Quiz - " + mCURRENT_QUESTION + "/" + mRECORD_COUNT);

        //Set the image of the question here
        ImageSwitcher quizImageSwitcher = (ImageSwitcher)this.findViewById(R.id.QUIZ_ImageSwitcher_01);
        // Column 0 of the record is parsed as an integer and mapped to a drawable by
        // Utility_GetImage; a non-numeric value throws NumberFormatException.
        int image = Utility_GetImage.getVicePresidentImageFromString(Integer.parseInt(getVicePresidentInfoByID(president, 0)));
        quizImageSwitcher.setImageResource(image);
    }
    
    /**
     * Judges a press of button bAnswer against the current question. It saves the advanced
     * question number and any score gain, draws the next question, shows the result panel and
     * starts the delayed return through run.
     */
    private void handleAnswer(int bAnswer)
    {
        int curScore = mSETTINGS.getInt("VP_Pres_Quiz_Score", 0);
        // The question being answered is the stored number. The saved number is advanced before
        // the answer is judged, so a restart after this point resumes on the next question.
        int nextQuestionNumber = mSETTINGS.getInt("VP_Pres_Quiz_Current_Question", 1) + 1;
    	
        String Answer;
        int correct = 0;
   
        /*
         * Get the correct answer for current question.
         */
        int chkAnswer = VP_PRES_QUIZ_TABLE.get(nextQuestionNumber - 1);
        // Read before getNextQuestion advances mCURRENT_QUESTION, and formatted the same way as
        // the button labels so that the string comparisons below can match.
        Answer = formatAnswer(getVicePresidentInfoByID(chkAnswer, 5));
        
        SharedPreferences.Editor editor = mSETTINGS.edit();
        editor.putInt("VP_Pres_Quiz_Current_Question", nextQuestionNumber);
        editor.commit();

        if(bAnswer == 1)
        {
        	Button answerButton01 = (Button)findViewById(R.id.QUIZ_Answer_Button_01);
            String Guess = (String)answerButton01.getText();
            if( Answer.equals(Guess) )
            	correct = 1;
        }
        if(bAnswer == 2)
        {
        	Button answerButton02 = (Button)findViewById(R.id.QUIZ_Answer_Button_02);
            String Guess = (String)answerButton02.getText();
            if( Answer.equals(Guess) )
            	correct = 1;
        }
        if(bAnswer == 3)
        {
        	Button answerButton03 = (Button)findViewById(R.id.QUIZ_Answer_Button_03);
            String Guess = (String)answerButton03.getText();
            if( Answer.equals(Guess) )
            	correct = 1;
        }
        if(bAnswer == 4)
        {
        	Button answerButton04 = (Button)findViewById(R.id.QUIZ_Answer_Button_04);
            String Guess = (String)answerButton04.getText();
            if( Answer.equals(Guess) )
            	correct = 1;
        } 
        
        // Adds the next record to the table and the backup string now, so onCreate can rebuild the
        // order if the activity restarts during the result pause.
        getNextQuestion();
        
        TextView result = (TextView)findViewById(R.id.QUIZ_Result);
        TextView resultDetail = (TextView)findViewById(R.id.QUIZ_Result_Detail);
        ImageView imageResult = (ImageView)findViewById(R.id.QUIZ_Image_Result);
        
        if (correct == 0)
        {
        	imageResult.setImageResource(R.drawable.thumbsdown);
        	result.setTextColor(Color.rgb(0xF0, 0x00, 0x00));
        	result.setText("Incorrect");
        	resultDetail.setText("Correct Answer: " + Answer);
        	// A wrong answer stays on screen twice as long as a right one, which leaves time to
        	// read the correct answer shown in resultDetail.
        	mTIMER = 1400;
        }
        else
        {
        	// Reuses the editor from above; the stored score becomes the curScore read at the
        	// start plus one.
        	editor.putInt("VP_Pres_Quiz_Score", curScore + 1);
        	editor.commit();
        	
        	imageResult.setImageResource(R.drawable.thumbsup);
        	result.setTextColor(Color.rgb(0x00, 0xFF, 0x00));
        	result.setText("Correct");
        	resultDetail.setText("");
        	mTIMER = 700;
        }
        
        mSWITCHER.showNext();        
        // The wait runs on a new thread so the UI thread is not blocked; run posts back through
        // mHANDLER when it ends.
        new Thread(this).start();
    }
    
    /**
     * Advances the in-memory question number and, while it is still within the record count, draws
     * the record for it. Past the end nothing is drawn, and run shows the score instead.
     */
    private void getNextQuestion() 
    {
    	mCURRENT_QUESTION++;
    	
    	if(mCURRENT_QUESTION <= mRECORD_COUNT)
    		getRandomVicePresident(mCURRENT_QUESTION);
    }
    
    /**
     * Stores question 1 and opens quiz_score with "quiz" set to 6. The score, order and time stay
     * stored; the next onCreate of this quiz sees question 1 and clears them.
     */
    private void handleGameOver()
    {
    	//Reset question count to 1
    	SharedPreferences.Editor editor = mSETTINGS.edit();
    	editor.putInt("VP_Pres_Quiz_Current_Question", 1);
    	editor.commit();
    	// A pause still running from before a restart then goes on to question 1, not to a second score.
    	mCURRENT_QUESTION = 1;
    	
    	Bundle bundle = new Bundle(); 
        bundle.putInt("quiz", 6); 
        startActivity(new Intent(this, quiz_score.class).putExtras(bundle));    	
    }
    
    /**
     * Opens the database for each call, moves to the first row returned for the given ID and
     * returns the text in the given column.
     */
    private String getVicePresidentInfoByID(int number, int column)
    { 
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
     * Counts the rows returned for all records. The random draws take IDs from 1 up to this count
     * and look each one up by ID, so they rely on IDs covering that range; the quiz also has
     * exactly this many questions.
     */
    private int getRecordCount()
    {
    	DBAdapter db = new DBAdapter(this);
    	db.open();
    	Cursor c = db.getAllVicePresidentRecords();
    	
    	int count = c.getCount();
    	c.close();
    	db.close();
    	
    	return count;
    }
    
	/**
	 * Opens the tutorial dialog with the raw tutorial_quizzes HTML. A non-zero flag hides the
	 * checkbox, and the options menu passes 1.
	 */
	private void displayHelp(int flag)
	{
		mDIALOG.setTitle("Tutorial");
		mDIALOG.setContentView(R.layout.dialog_tutorial);
		mDIALOG.show();
		
		String summary = convertFile(R.raw.tutorial_quizzes);
		
		WebView learnWebView = (WebView)mDIALOG.findViewById(R.id.CD_General_WebView_01);
			// A transparent background lets the dialog's background show through.
			learnWebView.setBackgroundColor(Color.TRANSPARENT);
			learnWebView.loadData(summary, "text/html", "utf-8");
			
		CheckBox chkboxShow = (CheckBox)mDIALOG.findViewById(R.id.CD_General_CB);
		if(flag != 0)
			chkboxShow.setVisibility(View.GONE);
			
		Button buttonOK = (Button)mDIALOG.findViewById(R.id.CD_General_OK_Button);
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
		mDIALOG.dismiss();
	}
	
	/**
	 * Reads a raw resource as text; if reading throws, the error is logged and an empty string is
	 * returned.
	 */
	private String convertFile(int file)
    {
    	String text = "";
		InputStream iFile = getResources().openRawResource(file);
		
		//Convert summary
		try
        {
            text = inputStreamToString(iFile);
        } 
        catch (Exception e) 
        {
            Log.e(TAG, "InputStreamToString failure", e);
        }
    	
    	return text;
    }
	
    /**
     * Reads line by line and appends "\n" after each line, so a non-empty result always ends in a
     * newline; both streams are closed after the last line.
     */
    private static String inputStreamToString(InputStream is) throws IOException
    {
        String strLine;
        StringBuffer sBuffer = new StringBuffer();
        DataInputStream dataIO = new DataInputStream(is);

        while ((strLine = dataIO.readLine()) != null) 
        {
            sBuffer.append(strLine + "\n");
        }
        
        dataIO.close();
        is.close();

        return sBuffer.toString();
    }
    
        
    /**
     * Supplies the views that the image switcher alternates between, each filling the switcher
     * with its image scaled to fit.
     */
    private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
        public View makeView() {
            ImageView imageView = new ImageView(quiz_vice_presidents_presidents.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            return imageView;
        }
    }
    
    /**
     * Supplies centred, bold, white 18sp text views for the text switcher.
     */
    private class MyTextSwitcherFactory implements ViewSwitcher.ViewFactory {
        public View makeView() {
            TextView textView = new TextView(quiz_vice_presidents_presidents.this);
            textView.setGravity(Gravity.CENTER);
            int textColor = getResources().getColor(R.color.white);
            textView.setTextSize(18);
            textView.setTextColor(textColor);
            textView.setTypeface(null, Typeface.BOLD);
            return textView;
        }
    }
    
    /**
     * Splits on "//" and puts the first two pieces on separate lines: "A//B" becomes "A\nB",
     * "A//B//C" also becomes "A\nB", and text without "//" is returned unchanged.
     */
    private String formatAnswer(String answer)
    {
    	String results = "";
    	String array[] = answer.split("//");
    	
    	if(array.length > 1)
    		results = array[0] + "\n" + array[1];
    	else
    		results = array[0];
    	
    		
    	return results;
    }        
    
    /**
     * Maps the slot names ..._00 to ..._03 onto buttons 1 to 4; any other name yields 0.
     */
    private int assignAnswerButton(String buttonName)
    {
    	int id = 0;
    	
        if(buttonName.equals("R.id.QUIZ_Answer_Button_00"))
        	id = R.id.QUIZ_Answer_Button_01;
        else if(buttonName.equals("R.id.QUIZ_Answer_Button_01"))
        	id = R.id.QUIZ_Answer_Button_02;
        else if(buttonName.equals("R.id.QUIZ_Answer_Button_02"))
        	id = R.id.QUIZ_Answer_Button_03;
        else if(buttonName.equals("R.id.QUIZ_Answer_Button_03"))
        	id = R.id.QUIZ_Answer_Button_04;
        
        return id;
    }
    
    /**
     * Draws an unused record ID for questionNumber, stores it in the table and appends it to the
     * backup string. Hashtable.contains checks values, so IDs already asked are skipped.
     * getNextQuestion calls this only while questionNumber is at most mRECORD_COUNT, so at least
     * one unused ID remains and the loop ends.
     */
    private int getRandomVicePresident(int questionNumber)
    {
    	SharedPreferences.Editor editor = mSETTINGS.edit();
    	
    	Random randomGenerator = new Random();
    	int randomNumber;
    	
    	if(VP_PRES_QUIZ_TABLE.isEmpty())
    	{
    		do
    		{
    			randomNumber = randomGenerator.nextInt(mRECORD_COUNT+1);
    		}while(randomNumber == 0);
    		// An empty table always stores under key 1, whatever questionNumber is.
    		VP_PRES_QUIZ_TABLE.put(1, randomNumber);
    		
	    	// Appends to whatever is stored; for example, "0,12," plus the draw 5 gives "0,12,5,".
	    	String backupQuestions = mSETTINGS.getString("VP_Pres_Quiz_Question_Backup", null);
	    	editor.putString("VP_Pres_Quiz_Question_Backup", backupQuestions + randomNumber + ",");
	    	editor.commit();
	    	    		
    	}
    	else
    	{
    		do
    		{
    			randomNumber = randomGenerator.nextInt(mRECORD_COUNT+1);
    		}while(VP_PRES_QUIZ_TABLE.contains(randomNumber) || (randomNumber == 0));
    		
    		VP_PRES_QUIZ_TABLE.put(questionNumber, randomNumber);
    		
    		String backupQuestions = mSETTINGS.getString("VP_Pres_Quiz_Question_Backup", null);
        	editor.putString("VP_Pres_Quiz_Question_Backup", backupQuestions + randomNumber + ",");
        	editor.commit();
    	}
    	
    	return randomNumber;
    }

	/**
	 * Worker-thread body started by handleAnswer: it sleeps mTIMER ms, then posts to the UI
	 * thread. An interrupt only cuts the wait short.
	 */
	public void run() 
	{
		try 
		{
			Thread.sleep(mTIMER);
		} 
		catch (InterruptedException e) 
		{

		}
		
		mHANDLER.post(new Runnable()
		{
			public void run()
			{
				// handleAnswer has already advanced mCURRENT_QUESTION, so a value past
				// mRECORD_COUNT means the last answer has been given.
				if(mCURRENT_QUESTION > mRECORD_COUNT)
		    		handleGameOver();
		    	else
		    	{
		    		mSWITCHER.showPrevious();
		    		updateDisplay();
		    	}
			}
		});
		
	}
	
	/**
	 * Clears the in-memory order and stores question 1, then starts a new instance of this
	 * activity. Its onCreate sees question 1 and clears the saved order, score and time.
	 */
	private void resetQuiz()
	{
		VP_PRES_QUIZ_TABLE.clear();
    	SharedPreferences.Editor editor = mSETTINGS.edit();
    	editor.putInt("VP_Pres_Quiz_Current_Question", 1);
    	editor.commit();
    	
    	startActivity(new Intent(this, quiz_vice_presidents_presidents.class));
	}
    
    /**
     * Does not call super, so the default back action is replaced by opening the main menu with
     * "tabNumber" 2.
     */
    public void onBackPressed() 
    {
    	Intent intent = new Intent(this, main_menu.class);
    	intent.putExtra("tabNumber", new Integer(2));
    	startActivity(intent);
    }
    
    public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.quiz_options, menu);
		
	    // Both items carry intents, but onOptionsItemSelected returns true for each of them, so
	    // they are handled there.
	    menu.findItem(R.id.main_menu_item).setIntent(new Intent(this, main_menu.class));
	    menu.findItem(R.id.reset_menu_item).setIntent(new Intent(this, quiz_vice_presidents_presidents.class)); 
		return true;
	}
    
    public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
			case R.id.main_menu_item:
				Intent intent = new Intent(this, main_menu.class);
				intent.putExtra("tabNumber", new Integer(2));
				startActivity(intent);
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
     * Adds the time since mSTART_TIME to the total kept under "VP_Pres_Quiz_Start_Time". For
     * example, a stored 30000 plus a 12000 ms stretch stores 42000. Despite the key's name, the
     * value is an accumulated duration.
     */
    private void getTime()
    {
    	long addTime = mSETTINGS.getLong("VP_Pres_Quiz_Start_Time", 0);
    	
    	long stopTime = System.currentTimeMillis();
    	long totalTime = stopTime - mSTART_TIME + addTime;
    	
    	SharedPreferences.Editor editor = mSETTINGS.edit();
    	editor.putLong("VP_Pres_Quiz_Start_Time", totalTime);
    	editor.commit();
    }   
    
    /**
     * Saving on each pause, with onResume restarting mSTART_TIME, leaves paused time out of the
     * total.
     */
    protected void onPause()
    {
    	super.onPause();
    	getTime();
    }  
    
    protected void onResume()
    {
    	super.onResume();
    	mSTART_TIME = System.currentTimeMillis();
    }   
}
