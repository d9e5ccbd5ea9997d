/*
 * Covers the main menu's high-score tab and its Settings, About and Buy dialogs. Scores go in
 * through DBScore before the menu is built. The tab's spinner then picks a quiz, and the web
 * view's last loaded HTML is flattened to text for comparison. Each Settings action asks for
 * confirmation: confirm clicks the button, answers the newest AlertDialog and idles, so the
 * answer's effects land before the checks. Dialogs are found as the latest one Robolectric
 * recorded, so each lookup must come right after the click that shows it.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void highScoresTabShowsEachQuizsOwnScoresInOrder() {
		saveScores();
		main_menu menu = App.mainMenu();
		// Spinner position 0 shows quiz 1 and position 4 shows quiz 5, so a position is the quiz
		// number minus one.
		assertEquals("1. Alice 4525 01:05 2. Bob 2700 01:20", showScores(menu, 0));
		assertEquals("1. Carol 4100 00:55", showScores(menu, 4));
		// Position 1, quiz 2, has no rows and shows the placeholder text.
		assertEquals("No Records", showScores(menu, 1));
	}

	@Test
	public void settingsResetTutorialsOnlyOnYesAndKeepsUploadAndDownloadHidden() {
		SharedPreferences prefs = context.getSharedPreferences("Preferences", 0);
		// Both flags start at 1, so a reset to 0 is visible.
		prefs.edit().putInt("PREFERENCES_FC_TUTORIAL", 1).putInt("PREFERENCES_STUDY_TUTORIAL", 1).commit();
		main_menu menu = App.mainMenu();
		Dialog settings = openSettings(menu);
		// The upload and download buttons exist in the settings layout but stay hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.CD_MM_SETTINGS_Upload_Button).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.CD_MM_SETTINGS_Download_Button).getVisibility());

		// No leaves both flags at 1 and the settings dialog open.
		confirm(settings, R.id.CD_MM_SETTINGS_Tutorial_Button, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, prefs.getInt("PREFERENCES_FC_TUTORIAL", 0));
		assertEquals(1, prefs.getInt("PREFERENCES_STUDY_TUTORIAL", 0));
		assertTrue(settings.isShowing());

		// Yes clears both flags, shows a toast and closes settings, which is why the dialog is
		// opened again below.
		confirm(settings, R.id.CD_MM_SETTINGS_Tutorial_Button, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, prefs.getInt("PREFERENCES_FC_TUTORIAL", 1));
		assertEquals(0, prefs.getInt("PREFERENCES_STUDY_TUTORIAL", 1));
		assertEquals("Tutorials Reset", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isShowing());

		settings = openSettings(menu);
		// OK by itself closes a freshly opened settings dialog.
		settings.findViewById(R.id.CD_MM_SETTINGS_OK_Button).performClick();
		assertFalse(settings.isShowing());
	}

	@Test
	public void clearHighScoresOnYesEmptiesTheTableAndTheTab() {
		saveScores();
		main_menu menu = App.mainMenu();
		assertTrue(showScores(menu, 0).contains("Alice"));
		Dialog settings = openSettings(menu);
		// No keeps quiz 1's two rows.
		confirm(settings, R.id.CD_MM_SETTINGS_CS_Button, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, countScores(1));

		confirm(settings, R.id.CD_MM_SETTINGS_CS_Button, DialogInterface.BUTTON_POSITIVE);
		// Yes empties every quiz's rows, not just the quiz on screen, and reloads the tab with the
		// placeholder.
		assertEquals(0, countScores(1));
		assertEquals(0, countScores(5));
		assertTrue(lastData(menu.findViewById(R.id.MAIN_MENU_HS_WebView)).contains("No Records"));
		assertEquals("High Scores Reset", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isShowing());
	}

	@Test
	public void aboutShowsTheAboutPageAndOkCloses() {
		main_menu menu = App.mainMenu();
		menu.findViewById(R.id.MAIN_MENU_About_Button).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		// The About dialog's web view holds the app's name.
		assertTrue(lastData(about.findViewById(R.id.CD_MM_HELP_WebView)).contains("Presidents Free"));
		about.findViewById(R.id.CD_MM_HELP_OK_Button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void buyOpensTheMarketPageAndCloseDismisses() {
		main_menu menu = App.mainMenu();
		menu.findViewById(R.id.MAIN_MENU_Promo_Button).performClick();
		Dialog promo = ShadowDialog.getLatestDialog();
		assertTrue(lastData(promo.findViewById(R.id.CD_MM_PROMO_WebView)).contains("paid version"));
		// Buy starts an ACTION_VIEW intent for the paid package's store page.
		promo.findViewById(R.id.CD_MM_PROMO_Buy_Button).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.taldalia.presidents", market.getDataString());
		promo.findViewById(R.id.CD_MM_PROMO_Close_Button).performClick();
		assertFalse(promo.isShowing());
	}

	/** Two scores for quiz 1 and one for quiz 5, as quiz_score stores them: best first. */
	private void saveScores() {
		// Each row is an array of quiz id, name, points and mm:ss time, all as strings.
		DBScore db = new DBScore(context).open();
		db.insertScore(new String[] {"1", "Alice", "4525", "01:05"});
		db.insertScore(new String[] {"1", "Bob", "2700", "01:20"});
		db.insertScore(new String[] {"5", "Carol", "4100", "00:55"});
		db.close();
	}

	private int countScores(int quiz) {
		DBScore db = new DBScore(context).open();
		// Only the row count of the cursor is read.
		Cursor c = db.getScoreByQuiz(quiz);
		int count = c.getCount();
		c.close();
		db.close();
		return count;
	}

	/** Opens the high-score tab, picks a quiz in its spinner and returns the text the web view shows. */
	private static String showScores(main_menu menu, int position) {
		// Tab index 3 is the high-score tab.
		menu.getTabHost().setCurrentTab(3);
		((Spinner) menu.findViewById(R.id.MAIN_MENU_HS_Spinner)).setSelection(position);
		// The spinner's selection callback is posted, so the looper must run before the web view
		// holds the new page.
		App.idle(100);
		// Tags become spaces and runs of spaces collapse, so separate cells read as "1. name
		// points time 2. ...".
		return lastData(menu.findViewById(R.id.MAIN_MENU_HS_WebView)).replaceAll("<[^>]*>", " ").trim().replaceAll(" +", " ");
	}

	private static Dialog openSettings(main_menu menu) {
		menu.findViewById(R.id.MAIN_MENU_Settings_Button).performClick();
		// Settings is a plain Dialog, so the latest dialog is the one just shown.
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a settings button and answers its confirmation with the given button. */
	private static void confirm(Dialog settings, int button, int answer) {
		settings.findViewById(button).performClick();
		// The confirmation is the newest AlertDialog, shown by the click above.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(answer).performClick();
		// Idling lets work posted by the answer run before the caller's checks.
		App.idle(100);
		assertFalse(ask.isShowing());
	}

	private static String lastData(View webView) {
		return shadowOf((WebView) webView).getLastLoadData().data;
	}
}
