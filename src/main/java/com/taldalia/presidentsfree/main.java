/*
 * Holds the name of the app's shared preferences file and the key strings under which screens save
 * their progress. Activities extend this class to use the constants without qualification. The
 * vice-president flashcard screen, for example, opens the file with PREFERENCES and reads and
 * writes its card position under one of these keys.
 */
package com.taldalia.presidentsfree;

import android.app.Activity;

/**
 * Adds only constants to Activity, so subclasses keep the platform lifecycle unchanged.
 */
public class main extends Activity
{	
	/*******************
	 * PREFERENCES
	 *******************/	

	public static final String PREFERENCES = "Preferences"; 

	// Preferences
	public static final String PREFERENCES_DB_VERSION = "DB_Version";

	// Flashcards preferences
	public static final String PREFERENCES_FLASHCARDS_PRESIDENTS_CURRENT_FC = "Presidents_Current_FC";
	/**
	 * The vice-president flashcard screen reads this key with a default of 1 in onCreate and
	 * onResume, so a first visit starts on card 1. It stores the shown card number here in
	 * onPause, and resetQuiz writes 1 back.
	 */
	public static final String PREFERENCES_FLASHCARDS_VICE_PRESIDENTS_CURRENT_FC = "Vice_Presidents_Current_FC";
	public static final String PREFERENCES_FC_TUTORIAL = "FC_Tutorial";

	// Study preferences
	public static final String PREFERENCES_LEARN_CURRENT_PRESIDENT = "Learn_Current_President";
	public static final String PREFERENCES_LEARN_CURRENT_VICE_PRESIDENT = "Learn_Current_Vice_President";
	public static final String PREFERENCES_STUDY_TUTORIAL = "Study_Tutorial";

	// President Quiz Name preferences
	public static final String PREFERENCES_QUIZ_P_NAME_CURRENT_QUESTION = "P_Name_Quiz_Current_Question";
	/**
	 * Each quiz group below has its own four keys, for the current question, a backup of its
	 * questions, the score and the start time. The distinct prefix on each group's strings keeps
	 * one quiz's saved state apart from another's.
	 */
	public static final String PREFERENCES_QUIZ_P_NAME_BACKUP_QUESTIONS = "P_Name_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_P_NAME_SCORE = "P_Name_Quiz_Score";
	public static final String PREFERENCES_QUIZ_P_NAME_TIME = "P_Name_Quiz_Start_Time";

	// President Quiz Order preferences
	public static final String PREFERENCES_QUIZ_P_ORDER_CURRENT_QUESTION = "P_Order_Quiz_Current_Question";
	public static final String PREFERENCES_QUIZ_P_ORDER_BACKUP_QUESTIONS = "P_Order_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_P_ORDER_SCORE = "P_Order_Quiz_Score";
	public static final String PREFERENCES_QUIZ_P_ORDER_TIME = "P_Order_Quiz_Start_Time";

	// President Quiz Party preferences
	public static final String PREFERENCES_QUIZ_P_PARTY_CURRENT_QUESTION = "P_Party_Quiz_Current_Question";
	public static final String PREFERENCES_QUIZ_P_PARTY_BACKUP_QUESTIONS = "P_Party_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_P_PARTY_SCORE = "P_Party_Quiz_Score";
	public static final String PREFERENCES_QUIZ_P_PARTY_TIME = "P_Party_Quiz_Start_Time";

	// President Quiz Fact preferences
	public static final String PREFERENCES_QUIZ_P_FACTS_CURRENT_QUESTION = "P_Fact_Quiz_Current_Question";
	public static final String PREFERENCES_QUIZ_P_FACTS_RANDOM_QUESTIONS = "P_Fact_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_P_FACTS_BACKUP_QUESTIONS = "P_Fact_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_P_FACTS_SCORE = "P_Fact_Quiz_Score";
	public static final String PREFERENCES_QUIZ_P_FACTS_TIME = "P_Fact_Quiz_Start_Time";

	// Vice President Quiz Name preferences
	public static final String PREFERENCES_QUIZ_VP_NAME_CURRENT_QUESTION = "VP_Name_Quiz_Current_Question";
	/**
	 * The VP_ prefix keeps these vice-president keys apart from the P_Name keys, although both
	 * groups follow the same layout.
	 */
	public static final String PREFERENCES_QUIZ_VP_NAME_BACKUP_QUESTIONS = "VP_Name_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_VP_NAME_SCORE = "VP_Name_Quiz_Score";
	public static final String PREFERENCES_QUIZ_VP_NAME_TIME = "VP_Name_Quiz_Start_Time";

	// Vice President Quiz President preferences
	public static final String PREFERENCES_QUIZ_VP_PRESIDENT_CURRENT_QUESTION = "VP_Pres_Quiz_Current_Question";
	public static final String PREFERENCES_QUIZ_VP_PRESIDENT_BACKUP_QUESTIONS = "VP_Pres_Quiz_Question_Backup";
	public static final String PREFERENCES_QUIZ_VP_PRESIDENT_SCORE = "VP_Pres_Quiz_Score";
	public static final String PREFERENCES_QUIZ_VP_PRESIDENT_TIME = "VP_Pres_Quiz_Start_Time";


}
