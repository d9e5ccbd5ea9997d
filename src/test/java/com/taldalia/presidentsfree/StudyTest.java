/*
 * Robolectric tests of the two study screens, each opened from a row of the main menu's Study
 * list. They check the name shown, the title in the form "name - index/total", and the details
 * page, then swipe gestures with wrap-around at both ends, the drawer spinner, the position kept
 * in the "Preferences" shared preferences, the reset menu item and the tutorial dialog. The
 * helpers at the bottom read state from the TextSwitcher, the activity title and the WebView's
 * last loaded data. Robolectric starts each test with fresh preferences and dialogs, which is why
 * every test opens on the first entry with the tutorial showing.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	@Test
	public void presidentsOpenOnTheFirstAndSwipesWrapBothWays() {
		study_presidents study = open("Presidents", study_presidents.class);
		assertShows(study, "George Washington", "Presidents - 1/44");
		String details = details(study);
		assertTrue(details, details.contains("Feb. 22nd, 1732") && details.contains("Dec. 14th, 1799"));
		assertTrue(details, details.contains("Virginia") && details.contains("1st President"));

		// A rightward drag (x 100 to 400) steps back, so from 1/44 it wraps to 44/44; the leftward
		// drags after it step forward, wrapping 44 back to 1 and then going to 2.
		App.swipe(study, 100, 400);
		assertShows(study, "Barack Obama", "Presidents - 44/44");
		App.swipe(study, 400, 100);
		assertShows(study, "George Washington", "Presidents - 1/44");
		App.swipe(study, 400, 100);
		assertShows(study, "John Adams", "Presidents - 2/44");
	}

	@Test
	public void vicePresidentsOpenOnTheFirstAndTheFirstSwipeGoesToTheSecond() {
		study_vice_presidents study = open("Vice Presidents", study_vice_presidents.class);
		assertShows(study, "John Adams", "Vice Presidents - 1/47");
		String details = details(study);
		assertTrue(details, details.contains("Oct. 30th, 1735") && details.contains("Jul. 4th, 1826"));
		assertTrue(details, details.contains("Massachusetts") && details.contains("<li>George Washington</li>"));

		// Leftward goes forward, 1 to 2; the two rightward drags then go 2 to 1 and wrap 1 to 47.
		App.swipe(study, 400, 100);
		assertShows(study, "Thomas Jefferson", "Vice Presidents - 2/47");
		App.swipe(study, 100, 400);
		App.swipe(study, 100, 400);
		assertShows(study, "Joe Biden", "Vice Presidents - 47/47");
	}

	@Test
	public void swipesTooShortOrTooSlantedMoveNothing() {
		study_presidents study = open("Presidents", study_presidents.class);
		// Only 100 px across, expected to be too short to count as a swipe.
		App.swipe(study, 400, 300);
		long t = SystemClock.uptimeMillis();
		// 300 px across but 400 px of vertical drift over 100 ms, so only the slant can be what
		// keeps this from moving the screen.
		App.touch(study, t, t, MotionEvent.ACTION_DOWN, 400, 100);
		App.touch(study, t, t + 50, MotionEvent.ACTION_MOVE, 250, 300);
		App.touch(study, t, t + 100, MotionEvent.ACTION_UP, 100, 500);
		assertShows(study, "George Washington", "Presidents - 1/44");
	}

	@Test
	public void drawerSpinnerJumpsToThePickedName() {
		study_presidents study = open("Presidents", study_presidents.class);
		SlidingDrawer drawer = (SlidingDrawer) study.findViewById(R.id.STUDY_SD_01);
		// The button opens the drawer; a second of looper time lets its animation finish before
		// isOpened is read.
		study.findViewById(R.id.STUDY_SD_Button).performClick();
		App.idle(1000);
		assertTrue(drawer.isOpened());

		Spinner spinner = (Spinner) study.findViewById(R.id.STUDY_Spinner_01);
		// Stays -1 if no item matches; the loop keeps the last match, and the spinner is expected
		// to hold the name once.
		int lincoln = -1;
		for (int i = 0; i < spinner.getCount(); i++) {
			if ("Abraham Lincoln".equals(spinner.getItemAtPosition(i))) {
				lincoln = i;
			}
		}
		spinner.setSelection(lincoln);
		App.idle(1000);
		assertShows(study, "Abraham Lincoln", "Presidents - 16/44");
		// Picking a name must both jump to it (Lincoln is the 16th of 44) and close the drawer.
		assertFalse(drawer.isOpened());
	}

	@Test
	public void positionIsKeptWhenTheScreenIsLeftAndOpenedAgain() {
		study_presidents study = open("Presidents", study_presidents.class);
		App.swipe(study, 400, 100);
		App.swipe(study, 400, 100);
		// Back must start main_menu. Robolectric does not move the study screen through its
		// lifecycle on its own, so onPause is called by hand, where the position is expected to be
		// saved.
		study.onBackPressed();
		main_menu menu = App.next(study, main_menu.class);
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(study);

		App.clickRow(menu, R.id.MAIN_MENU_Study_ListView, "Presidents");
		// Two forward swipes from 1 leave 3, Thomas Jefferson, and the new instance must open
		// there.
		assertShows(App.next(menu, study_presidents.class), "Thomas Jefferson", "Presidents - 3/44");
	}

	@Test
	public void resetStartsTheScreenAgainOnTheFirst() {
		study_vice_presidents study = open("Vice Presidents", study_vice_presidents.class);
		App.swipe(study, 400, 100);
		Instrumentation device = ShadowInstrumentation.getInstrumentation();
		device.callActivityOnPause(study);
		device.callActivityOnResume(study);

		shadowOf(study).clickMenuItem(R.id.reset_menu_item);
		// Reset starts a fresh study_vice_presidents on 1/47 rather than moving the current one.
		assertShows(App.next(study, study_vice_presidents.class), "John Adams", "Vice Presidents - 1/47");
		// Pausing the old instance, which was on entry 2, must not write its position back: the
		// stored index stays 0, the first entry. A -1 would mean the key is missing.
		device.callActivityOnPause(study);
		assertEquals(0, study.getSharedPreferences("Preferences", 0).getInt("Learn_Current_Vice_President", -1));
	}

	@Test
	public void tutorialShowsUntilClosedCheckedAndHelpShowsItWithoutTheCheckbox() {
		study_presidents study = open("Presidents", study_presidents.class);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		assertTrue(shadowOf((WebView) tutorial.findViewById(R.id.CD_General_WebView_01)).getLastLoadData().data
				.contains("Swipe left"));
		// Closing with the box unchecked must let the tutorial show again on the next open.
		tutorial.findViewById(R.id.CD_General_OK_Button).performClick();
		assertFalse(tutorial.isShowing());

		open("Presidents", study_presidents.class);
		tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		((CheckBox) tutorial.findViewById(R.id.CD_General_CB)).setChecked(true);
		tutorial.findViewById(R.id.CD_General_OK_Button).performClick();

		study = open("Presidents", study_presidents.class);
		// After closing with the box checked, no new dialog is made, so the latest dialog is still
		// the same object.
		assertSame(tutorial, ShadowDialog.getLatestDialog());
		shadowOf(study).clickMenuItem(R.id.help_menu_item);
		Dialog help = ShadowDialog.getLatestDialog();
		assertNotSame(tutorial, help);
		assertTrue(help.isShowing());
		// Help reuses the tutorial layout but hides its checkbox.
		assertEquals(View.GONE, help.findViewById(R.id.CD_General_CB).getVisibility());
	}

	/**
	 * Goes through the main menu's Study list row with this label, so each call makes a new
	 * screen.
	 */
	private static <T extends Activity> T open(String label, Class<T> screen) {
		return App.open(R.id.MAIN_MENU_Study_ListView, label, screen);
	}

	private static void assertShows(Activity study, String name, String title) {
		// Robolectric's ViewAnimator shadow counts the shown child apart from the one that
		// TextSwitcher.setText writes, so the name is looked for in both of the switcher's views.
		TextSwitcher names = (TextSwitcher) study.findViewById(R.id.STUDY_TextSwitcher_01);
		// Passes when either child holds the name, whichever one Robolectric counts as shown.
		assertTrue(name, Arrays.asList(text(names.getChildAt(0)), text(names.getChildAt(1))).contains(name));
		assertEquals(title, study.getTitle().toString());
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String details(Activity study) {
		// The HTML most recently handed to the details WebView's loadData.
		return shadowOf((WebView) study.findViewById(R.id.STUDY_WebView_01)).getLastLoadData().data;
	}
}
