/*
 * Tests quiz_score, the result screen a quiz opens with an int "quiz" extra from 1 to 6. score()
 * plays the quiz's part: it writes right answers and elapsed milliseconds under the quiz's
 * preference key, then builds the screen. The summary HTML, the grade image and the high-score
 * dialog are then read back. QUIZZES lists the quiz classes in extra order, so index quiz - 1 is
 * the class Replay must start. App.splash runs first so that the database file exists.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizScoreTest {

	private static final Class<?>[] QUIZZES = {quiz_presidents.class, quiz_presidents_order.class, quiz_presidents_party.class,
			quiz_presidents_facts.class, quiz_vice_presidents.class, quiz_vice_presidents_presidents.class};

	@Test
	public void showsTheResultPointsTimeAndGrade() {
		App.splash();
		// 40 of 44 in 80 s: 4000 points and a time bonus of 10000/80, grade A.
		String page = summary(score(1, "P_Name", 40, 80000));
		assertTrue(page, page.contains("40/44") && page.contains(">4000<") && page.contains("01:20")
				&& page.contains(">125<") && page.contains(">4125<"));
		// Fewer than half right earns no time bonus; counts below 10 are padded.
		page = summary(score(4, "P_Fact", 5, 30000));
		// 5 of 25 is below half, so 333 (10000 / 30) must be absent and the total stays at 500.
		assertTrue(page, page.contains("05/25") && page.contains("00:30") && page.contains(">500<") && !page.contains(">333<"));
		// A whole minute reads as one.
		assertTrue(summary(score(4, "P_Fact", 23, 60000)).contains("01:00"));

		// Of 25: 92% is an A, 88% and 80% a B, 72% a C, 60% a D, 56% an F.
		int[][] grades = {{23, R.drawable.grade_a}, {22, R.drawable.grade_b}, {20, R.drawable.grade_b},
				{18, R.drawable.grade_c}, {15, R.drawable.grade_d}, {14, R.drawable.grade_f}};
		// Every case uses 60 s on quiz 4; only the grade image's resource id is compared.
		for (int[] grade : grades) {
			ImageView image = (ImageView) score(4, "P_Fact", grade[0], 60000).findViewById(R.id.QUIZ_SUMMARY_Grade);
			assertEquals(grade[1], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aTopTenResultIsSavedUnderTheNameTypedAndOnlyTheBestTenAreKept() {
		App.splash();
		// 30 right in 90 s gives 3000 + 10000 / 90 = 3111, the first score for quiz 2, so it ranks
		// in the top ten.
		score(2, "P_Order", 30, 90000);
		name("Ann");
		assertEquals(List.of("Ann 3111 01:30"), scores(2));
		score(2, "P_Order", 31, 90000);
		// An empty name stores nothing, so the 3211 result (31 right, same time) is dropped.
		name("");
		assertEquals(List.of("Ann 3111 01:30"), scores(2));

		DBScore db = new DBScore(RuntimeEnvironment.getApplication()).open();
		for (int points = 1000; points <= 9000; points += 1000) {
			// Nine more rows, from 1000 to 9000, fill quiz 2 to ten, with 1000 the lowest.
			db.insertScore(new String[] {"2", "P" + points, Integer.toString(points), "02:00"});
		}
		db.close();
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		score(2, "P_Order", 0, 0);
		// No new dialog means the zero result was offered no place among the ten.
		assertSame("a result below the ten best asks for no name", asked, ShadowAlertDialog.getLatestAlertDialog());
		// 40 right in 50 s gives 4000 + 10000 / 50 = 4200, which pushes out the lowest row, 1000.
		score(2, "P_Order", 40, 50000);
		name("Bob");
		List<String> kept = scores(2);
		assertEquals(10, kept.size());
		assertTrue(kept.toString(), kept.contains("Bob 4200 00:50") && !kept.contains("P1000 1000 02:00"));
	}

	@Test
	public void replayStartsTheSameQuizAndExitOpensTheQuizzesTab() {
		App.splash();
		for (int quiz = 1; quiz <= QUIZZES.length; quiz++) {
			// Key "" leaves this quiz's stored values at their defaults; only Replay's target
			// matters here.
			quiz_score screen = score(quiz, "", 0, 0);
			screen.findViewById(R.id.QUIZ_SUMMARY_Replay_Button).performClick();
			assertEquals(QUIZZES[quiz - 1].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		quiz_score screen = score(3, "P_Party", 20, 90000);
		screen.findViewById(R.id.QUIZ_SUMMARY_Exit_Button).performClick();
		// Exit opens the main menu on tab 2, the quizzes tab.
		assertEquals(2, App.next(screen, main_menu.class).getTabHost().getCurrentTab());
	}

	/** The score screen as a quiz opens it, with the quiz's stored score and time. */
	private static quiz_score score(int quiz, String key, int right, long millis) {
		RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
				.putInt(key + "_Quiz_Score", right).putLong(key + "_Quiz_Start_Time", millis).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), quiz_score.class).putExtra("quiz", quiz);
		return Robolectric.buildActivity(quiz_score.class, intent).setup().get();
	}

	private static String summary(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.QUIZ_SUMMARY_Webview_01)).getLastLoadData().data;
	}

	/** Types the name into the new-high-score dialog and presses OK. */
	private static void name(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling for 0 ms runs only what the OK click posted.
		App.idle(0);
		assertFalse(dialog.isShowing());
	}

	/** The saved scores of a quiz, each as "name points time". */
	private static List<String> scores(int quiz) {
		DBScore db = new DBScore(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.getScoreByQuiz(quiz);
		List<String> rows = new ArrayList<>();
		// The cursor must already sit on its first row; columns 2, 3 and 4 hold name, points and
		// time.
		for (; !c.isAfterLast(); c.moveToNext()) {
			rows.add(c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
		}
		c.close();
		db.close();
		return rows;
	}
}
