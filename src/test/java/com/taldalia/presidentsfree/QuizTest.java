/*
 * Tests the six quizzes. Each is opened as a user would open it, through the Quizzes list and a
 * type dialog, and checked against the packaged database read straight from presidentsDB. A quiz
 * keeps its state in "Preferences" under its own key: current question number, an ordered list of
 * question ids ("Question_Backup"), right answers and elapsed time. asked() and atLastQuestion()
 * read and write that layout to find the question on screen or to start near the end. After each
 * answer the screen shows a result for a pause and then moves on from a post to the main thread,
 * which waitOut waits for with real sleeps.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Button order is answer order: answers() and click() both index into this array, so index i
	 * in one is button i in the other.
	 */
	private static final int[] BUTTONS = {R.id.QUIZ_Answer_Button_01, R.id.QUIZ_Answer_Button_02,
			R.id.QUIZ_Answer_Button_03, R.id.QUIZ_Answer_Button_04};
	/** The 22nd and the 24th president: the one name that two ids put on two buttons. */
	private static final String CLEVELAND = "Grover Cleveland";

	/** What the question on screen should show: its right answer, question text and image. */
	private record Shown(String answer, String question, int image) {
	}

	@Test
	public void presidentsByName() throws Exception {
		// The name quiz has no question text and shows the president's own picture; the right
		// answer is column 1, the name, of the asked id.
		firstQuestion("Presidents", 0, quiz_presidents.class, "P_Name", 44,
				id -> new Shown(cell("presidents", id, 1), null, Utility_GetImage.getPresidentImageFromString(id)));
	}

	@Test
	public void presidentsByOrder() throws Exception {
		// The ordinal text comes from the app's own converter, so this checks the question's
		// wording, not the suffix rules.
		firstQuestion("Presidents", 1, quiz_presidents_order.class, "P_Order", 44,
				id -> new Shown(cell("presidents", id, 1), "Who was the " + Utility_ConvertNumber.convertNumber(id)
						+ " President of the United States?", R.drawable.president_silhouette_black));
	}

	@Test
	public void presidentsByParty() throws Exception {
		// codes and parties pair by index: the party code in column 8 picks the spelled-out name
		// the answer shows.
		String[] codes = {"F", "DR", "D", "W", "R", "N"};
		String[] parties = {"Federalist", "Democratic-Republican", "Democratic", "Whig", "Republican", "No Party"};
		firstQuestion("Presidents", 2, quiz_presidents_party.class, "P_Party", 44,
				id -> new Shown(parties[List.of(codes).indexOf(cell("presidents", id, 8))],
						"To which party did " + cell("presidents", id, 1) + " belong?",
						Utility_GetImage.getPresidentImageFromString(id)));
	}

	@Test
	public void presidentsByFacts() throws Exception {
		// The facts quiz reads its questions table, with column 1 the question and column 2 the
		// answer; 25 questions are asked.
		firstQuestion("Presidents", 3, quiz_presidents_facts.class, "P_Fact", 25,
				id -> new Shown(cell("questions", id, 2), cell("questions", id, 1), R.drawable.president_silhouette_black));
	}

	@Test
	public void vicePresidentsByName() throws Exception {
		firstQuestion("Vice Presidents", 0, quiz_vice_presidents.class, "VP_Name", 47,
				id -> new Shown(cell("vice_presidents", id, 1), null, Utility_GetImage.getVicePresidentImageFromString(id)));
	}

	@Test
	public void vicePresidentsByPresidentsServed() throws Exception {
		firstQuestion("Vice Presidents", 1, quiz_vice_presidents_presidents.class, "VP_Pres", 47,
				id -> new Shown(cell("vice_presidents", id, 5).replace("//", "\n"), null,
						Utility_GetImage.getVicePresidentImageFromString(id)));
	}

	@Test
	public void noOtherAnswerOfAVicePresidentsQuestionNamesTheSamePresidents() {
		// Garner, Wallace and Truman all served Franklin D. Roosevelt; the question asks about
		// Garner, resumed on each start with new answers.
		App.splash();
		// Question 2 of the order "0,1,32," is entry 2, id 32; every new start redraws the wrong
		// answers.
		prefs().edit().putInt("VP_Pres_Quiz_Current_Question", 2).putString("VP_Pres_Quiz_Question_Backup", "0,1,32,").commit();
		// 150 starts give the random choice of wrong answers many chances to repeat a set of
		// presidents.
		for (int i = 0; i < 150; i++) {
			// create() alone fills the buttons, and the four texts must all differ.
			List<String> answers = answers(Robolectric.buildActivity(quiz_vice_presidents_presidents.class).create().get());
			assertEquals(answers.toString(), 4, new HashSet<>(answers).size());
		}
	}

	@Test
	public void theLastQuestionOpensTheScoreScreenAndReplayStartsAnew() throws Exception {
		// A VP-by-president quiz left at its last question: ids 1..47 in order, 46 right so far.
		atLastQuestion("VP_Pres", 47).putInt("VP_Pres_Quiz_Score", 46).commit();
		Activity quiz = open("Vice Presidents", 1, quiz_vice_presidents_presidents.class);
		assertTrue(quiz.getTitle().toString().endsWith(" - 47/47"));
		// The answer is chosen by its text, so its button position does not matter.
		click(quiz, answers(quiz).indexOf("Barack Obama"));
		waitOut(quiz);

		quiz_score score = App.next(quiz, quiz_score.class);
		// Quiz 6 is the VP-by-president quiz, matching the class order in QuizScoreTest.
		assertEquals(6, score.getIntent().getIntExtra("quiz", 0));
		// Finishing resets the stored question number to 1.
		assertEquals(1, prefs().getInt("VP_Pres_Quiz_Current_Question", 0));
		assertTrue(shadowOf((WebView) score.findViewById(R.id.QUIZ_SUMMARY_Webview_01)).getLastLoadData().data.contains("47/47"));
		// The name dialog shown for a top result is dismissed without saving.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		score.findViewById(R.id.QUIZ_SUMMARY_Replay_Button).performClick();
		Activity again = App.next(score, quiz_vice_presidents_presidents.class);
		assertTrue(again.getTitle().toString().endsWith(" - 1/47"));
		// Replay starts at 1/47 with the stored score cleared to 0.
		assertEquals(0, prefs().getInt("VP_Pres_Quiz_Score", -1));
	}

	@Test
	public void aQuizRestartedInThePauseAfterItsLastAnswerShowsTheScoreOnce() throws Exception {
		// Each row holds the quiz class, preference key, question count and expected quiz extra.
		Object[][] quizzes = {{quiz_presidents.class, "P_Name", 44, 1}, {quiz_presidents_order.class, "P_Order", 44, 2},
				{quiz_presidents_party.class, "P_Party", 44, 3}, {quiz_presidents_facts.class, "P_Fact", 25, 4},
				{quiz_vice_presidents.class, "VP_Name", 47, 5}, {quiz_vice_presidents_presidents.class, "VP_Pres", 47, 6}};
		App.mainMenu();
		for (Object[] q : quizzes) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) q[0];
			atLastQuestion((String) q[1], (Integer) q[2]).commit();
			// Each new screen resumes at the last question stored above.
			Activity quiz = Robolectric.buildActivity(type).setup().get();
			// Any answer ends the quiz, so button 0 is pressed whether it is right or wrong.
			click(quiz, 0);
			// The screen is made anew, as after a turn or a restart, before the pause runs out.
			Activity again = Robolectric.buildActivity(type).setup().get();
			// The rebuilt screen must start the score screen on its own.
			quiz_score score = App.next(again, quiz_score.class);
			assertEquals(q[3], score.getIntent().getIntExtra("quiz", 0));
			// Once the first screen's pause ends it must start nothing, so the score screen opens
			// only once.
			waitOut(quiz);
			assertEquals(null, shadowOf(quiz).getNextStartedActivity());
		}
	}

	@Test
	public void aQuizLeftMidwayResumesWhereItWasAndResetStartsItAnew() throws Exception {
		Activity quiz = open("Presidents", 0, quiz_presidents.class);
		// The right name comes from the stored order, so the test does not depend on the random
		// order.
		click(quiz, answers(quiz).indexOf(cell("presidents", asked("P_Name"), 1)));
		waitOut(quiz);
		String right = cell("presidents", asked("P_Name"), 1);
		List<String> answers = answers(quiz);
		// The first answer that differs from the right one is pressed, which gives a wrong result.
		click(quiz, answers.indexOf(answers.stream().filter(a -> !a.equals(right)).findFirst().get()));
		assertEquals("Incorrect", text(quiz, R.id.QUIZ_Result));
		assertEquals("Correct Answer: " + right, text(quiz, R.id.QUIZ_Result_Detail));
		// The score stays at 1 after the wrong answer.
		assertEquals(1, prefs().getInt("P_Name_Quiz_Score", -1));
		waitOut(quiz);
		int third = asked("P_Name");
		// The order is kept to compare against the resumed screen.
		String order = prefs().getString("P_Name_Quiz_Question_Backup", "");
		// Leaving the screen pauses it, which stores the time spent (the two pauses at least).
		new Instrumentation().callActivityOnPause(quiz);
		long time = prefs().getLong("P_Name_Quiz_Start_Time", 0);
		assertTrue(time >= 2100);

		Activity resumed = open("Presidents", 0, quiz_presidents.class);
		// Question 3 follows the two answered ones; the id, order, score and time all come back
		// unchanged.
		assertTrue(resumed.getTitle().toString().endsWith(" - 3/44"));
		assertEquals(third, asked("P_Name"));
		assertEquals(order, prefs().getString("P_Name_Quiz_Question_Backup", ""));
		assertEquals(1, prefs().getInt("P_Name_Quiz_Score", -1));
		assertEquals(time, prefs().getLong("P_Name_Quiz_Start_Time", 0));

		shadowOf(resumed).clickMenuItem(R.id.reset_menu_item);
		Activity anew = App.next(resumed, quiz_presidents.class);
		assertTrue(anew.getTitle().toString().endsWith(" - 1/44"));
		// Reset leaves two comma entries, since split drops the trailing empty one: the slot
		// before question 1 and question 1's id.
		assertEquals(2, prefs().getString("P_Name_Quiz_Question_Backup", "").split(",").length);
		assertEquals(0, prefs().getInt("P_Name_Quiz_Score", -1));
		// Elapsed time is cleared to 0 along with the score.
		assertEquals(0, prefs().getLong("P_Name_Quiz_Start_Time", -1));
	}

	@Test
	public void everyQuizMenuHasHelpAndMainMenuAndBackOpenTheQuizzesTab() {
		Object[][] quizzes = {{"Presidents", 0, quiz_presidents.class}, {"Presidents", 1, quiz_presidents_order.class},
				{"Presidents", 2, quiz_presidents_party.class}, {"Presidents", 3, quiz_presidents_facts.class},
				{"Vice Presidents", 0, quiz_vice_presidents.class}, {"Vice Presidents", 1, quiz_vice_presidents_presidents.class}};
		for (Object[] q : quizzes) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) q[2];
			Activity quiz = open((String) q[0], (Integer) q[1], type);
			// Help shows the quizzes' help text with the don't-show-again box hidden.
			shadowOf(quiz).clickMenuItem(R.id.help_menu_item);
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(shadowOf((WebView) help.findViewById(R.id.CD_General_WebView_01)).getLastLoadData().data.contains("Quizzes"));
			assertEquals(View.GONE, help.findViewById(R.id.CD_General_CB).getVisibility());
			help.findViewById(R.id.CD_General_OK_Button).performClick();
			assertTrue(!help.isShowing());

			// Main Menu opens tab 2, the quizzes tab.
			shadowOf(quiz).clickMenuItem(R.id.main_menu_item);
			assertEquals(2, App.next(quiz, main_menu.class).getTabHost().getCurrentTab());
			// Back does the same; its intent is read as the next started one, after the one
			// consumed above.
			quiz.onBackPressed();
			assertEquals(2, App.next(quiz, main_menu.class).getTabHost().getCurrentTab());
		}
	}

	/**
	 * Opens the quiz, checks its first question (four different answers, exactly one of them
	 * right, the question and image), then answers it right and checks the stored score.
	 */
	private static void firstQuestion(String list, int type, Class<? extends Activity> cls, String key, int total,
			IntFunction<Shown> shown) throws Exception {
		Activity quiz = open(list, type, cls);
		assertTrue(quiz.getTitle().toString().endsWith(" - 1/" + total));
		// The expected question is computed from the id the quiz stored, not from the screen.
		Shown right = shown.apply(asked(key));
		List<String> answers = answers(quiz);
		// twice is 1 when the shared name fills two buttons, which lowers the distinct count from
		// 4 to 3.
		int twice = Collections.frequency(answers, CLEVELAND) > 1 ? 1 : 0;
		assertEquals(answers.toString(), 4 - twice, new HashSet<>(answers).size());
		// When the shared name is the right answer it appears 1 + twice times; otherwise exactly
		// once.
		assertEquals(answers.toString(), right.answer().equals(CLEVELAND) ? 1 + twice : 1,
				Collections.frequency(answers, right.answer()));
		TextSwitcher question = (TextSwitcher) quiz.findViewById(R.id.QUIZ_TextSwitcher_01);
		if (right.question() == null) {
			assertEquals(View.GONE, question.getVisibility());
		} else {
			assertEquals(right.question(), ((TextView) question.getCurrentView()).getText().toString());
		}
		ViewSwitcher image = (ViewSwitcher) quiz.findViewById(R.id.QUIZ_ImageSwitcher_01);
		// The image is compared by the drawable's resource id.
		assertEquals(right.image(), shadowOf(((ImageView) image.getCurrentView()).getDrawable()).getCreatedFromResId());

		click(quiz, answers.indexOf(right.answer()));
		assertEquals("Correct", text(quiz, R.id.QUIZ_Result));
		// The score key counts right answers, 1 after the first.
		assertEquals(1, prefs().getInt(key + "_Quiz_Score", -1));
		waitOut(quiz);
		// After the pause, the title counter has moved on to 2.
		assertTrue(quiz.getTitle().toString().endsWith(" - 2/" + total));
	}

	/** Starts a quiz as the main menu does: its Quizzes list row, then the type dialog's item. */
	private static <T extends Activity> T open(String list, int type, Class<T> quiz) {
		main_menu menu = App.mainMenu();
		// Tab 2 holds the Quizzes list.
		menu.getTabHost().setCurrentTab(2);
		App.clickRow(menu, R.id.MAIN_MENU_Quizzes_ListView, list);
		// The list row opens a type chooser whose item index is the quiz type, 0 for by name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
		return App.next(menu, quiz);
	}

	private static List<String> answers(Activity quiz) {
		List<String> answers = new ArrayList<>();
		for (int id : BUTTONS) {
			answers.add(text(quiz, id));
		}
		return answers;
	}

	private static void click(Activity quiz, int button) {
		quiz.findViewById(BUTTONS[button]).performClick();
	}

	/** Waits out the pause after an answer until its post to the main thread has run. */
	private static void waitOut(Activity quiz) throws InterruptedException {
		ViewSwitcher layout = (ViewSwitcher) quiz.findViewById(R.id.QUIZ_Layout_Switcher);
		// The pause runs on real time, so each pass sleeps 50 ms and then runs the looper, for at
		// most 200 passes (about 10 s). Child 1 is the result view; the loop ends when child 0
		// returns or another screen is started.
		for (int i = 0; i < 200 && layout.getDisplayedChild() == 1 && shadowOf(quiz).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Either the next question is showing, or the quiz ended by starting another screen.
		assertTrue(layout.getDisplayedChild() == 0 || shadowOf(quiz).peekNextStartedActivity() != null);
	}

	/**
	 * Stores a quiz as left at its last question, with ids asked in order from 1: the facts quiz
	 * keeps all 50 of its questions as "position,id@@#@@" entries, the others one id a question.
	 */
	private static SharedPreferences.Editor atLastQuestion(String key, int count) {
		boolean facts = key.equals("P_Fact");
		// Orders for the other quizzes begin with a "0," slot so that question n is entry n; for
		// example, count 3 gives "0,1,2,3,".
		StringBuilder order = new StringBuilder(facts ? "" : "0,");
		for (int id = 1; id <= (facts ? 50 : count); id++) {
			// Facts entries pair a question position with an id, for example "7,7@@#@@", for all
			// 50 stored questions.
			order.append(facts ? id + "," + id + "@@#@@" : id + ",");
		}
		// The current question equals count, the last one; the caller adds more keys and commits.
		return prefs().edit().putInt(key + "_Quiz_Current_Question", count).putString(key + "_Quiz_Question_Backup", order.toString());
	}

	/** The stored id of the question on screen: the backup's entry for the current question. */
	private static int asked(String key) {
		int n = prefs().getInt(key + "_Quiz_Current_Question", 0);
		String backup = prefs().getString(key + "_Quiz_Question_Backup", "");
		if (key.equals("P_Fact")) {
			// The facts order is split on its separator, and the entry starting with "n," gives
			// the id after its comma.
			for (String entry : backup.split("@@#@@")) {
				if (entry.startsWith(n + ",")) {
					return Integer.parseInt(entry.substring(entry.indexOf(',') + 1));
				}
			}
		}
		// For the other quizzes this is entry n of the comma list; for example, "0,5,9," with n =
		// 1 gives 5. A facts order with no matching entry also ends here.
		return Integer.parseInt(backup.split(",")[n]);
	}

	/** A column of a row in the app's copy of the packaged database. */
	private static String cell(String table, int id, int column) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("presidentsDB").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		// The id is bound as a parameter; the table name is always one of this class's own
		// literals.
		Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE _id = ?", new String[] {Integer.toString(id)});
		// A missing id leaves the cursor with no row, and getString then fails.
		c.moveToFirst();
		String value = c.getString(column);
		c.close();
		db.close();
		return value;
	}

	private static String text(Activity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0);
	}
}
