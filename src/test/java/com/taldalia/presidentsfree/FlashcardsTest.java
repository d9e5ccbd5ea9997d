/*
 * Tests the two flashcard screens reached from the main menu's Flashcards list. Each card shows a
 * rank (presidents only), a name and life years; swipes move one card and wrap at both ends. The
 * drawer's spinner jumps to a chosen name, and the card shown survives leaving the screen. The
 * menu's reset, main-menu and help items and the first-start tutorial dialog are also checked.
 * Screens open through App.open, which builds a fresh splash and main menu each time, so anything
 * a later open sees comes from stored state, not from an earlier activity object.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

	@Test
	public void presidentCardsShowRankNameAndLifeYearsAndSwipesWrap() {
		flashcards_presidents screen = open("Presidents", flashcards_presidents.class);
		// The title counter reads position/total; a right-to-left swipe (250 to 50) moves forward
		// one card.
		assertCard(screen, "Flashcards - Presidents - 1/44", "1st", "George Washington", "1732-1799");
		App.swipe(screen, 250, 50);
		assertCard(screen, "Flashcards - Presidents - 2/44", "2nd", "John Adams", "1735-1826");
		// Two left-to-right swipes from card 2 go back past card 1 and wrap to card 44.
		App.swipe(screen, 50, 250);
		App.swipe(screen, 50, 250);
		// Without a death year, the life text ends in four spaces after the dash.
		assertCard(screen, "Flashcards - Presidents - 44/44", "44th", "Barack Obama", "1961-    ");
		// Moving forward from the last card wraps to the first.
		App.swipe(screen, 250, 50);
		assertEquals("George Washington", text(screen, R.id.FLASHCARDS_Name_TextView));
	}

	@Test
	public void vicePresidentCardsShowNameAndLifeYearsAndSwipesWrap() {
		flashcards_vice_presidents screen = open("Vice Presidents", flashcards_vice_presidents.class);
		// A null rank skips the rank check; the VP screen hides that view instead, as the next
		// line checks.
		assertCard(screen, "Flashcards - VPs 1/47", null, "John Adams", "1735-1826");
		assertEquals(View.GONE, screen.findViewById(R.id.FLASHCARDS_Rank_TextView).getVisibility());
		// The VP screen starts on card 1, so one backward swipe wraps straight to card 47.
		App.swipe(screen, 50, 250);
		assertCard(screen, "Flashcards - VPs 47/47", null, "Joe Biden", "1942-    ");
		App.swipe(screen, 250, 50);
		assertCard(screen, "Flashcards - VPs 1/47", null, "John Adams", "1735-1826");
		App.swipe(screen, 250, 50);
		assertEquals("Thomas Jefferson", text(screen, R.id.FLASHCARDS_Name_TextView));
	}

	@Test
	public void spinnerPickJumpsToThatNameClosesTheDrawerAndStaysOnANewStart() {
		flashcards_presidents presidents = open("Presidents", flashcards_presidents.class);
		pick(presidents, "James Madison");
		assertCard(presidents, "Flashcards - Presidents - 4/44", "4th", "James Madison", "1751-1836");
		// Calling onPause by hand lets the screen store its card, which the fresh screen opened
		// next is expected to show.
		new Instrumentation().callActivityOnPause(presidents);
		assertEquals("Flashcards - Presidents - 4/44", open("Presidents", flashcards_presidents.class).getTitle());

		flashcards_vice_presidents vps = open("Vice Presidents", flashcards_vice_presidents.class);
		pick(vps, "Dick Cheney");
		// Picking by name lands on that name's position in the deck, 46 of 47 here.
		assertCard(vps, "Flashcards - VPs 46/47", null, "Dick Cheney", "1941-2025");
		new Instrumentation().callActivityOnPause(vps);
		assertEquals("Flashcards - VPs 46/47", open("Vice Presidents", flashcards_vice_presidents.class).getTitle());
	}

	@Test
	public void eachScreenKeepsItsOwnCardWhenLeftAndOpenedAgain() {
		flashcards_vice_presidents vps = open("Vice Presidents", flashcards_vice_presidents.class);
		App.swipe(vps, 50, 250);
		new Instrumentation().callActivityOnPause(vps);
		flashcards_presidents presidents = open("Presidents", flashcards_presidents.class);
		// Card 1 here shows that the VP screen's stored position did not carry over to the
		// presidents screen.
		assertEquals("Flashcards - Presidents - 1/44", presidents.getTitle());
		App.swipe(presidents, 250, 50);
		new Instrumentation().callActivityOnPause(presidents);

		// Both stored positions come back: 47 for the VP screen and 2 for the presidents screen,
		// though the other screen was used in between.
		assertEquals("Flashcards - VPs 47/47", open("Vice Presidents", flashcards_vice_presidents.class).getTitle());
		assertEquals("Flashcards - Presidents - 2/44", open("Presidents", flashcards_presidents.class).getTitle());
	}

	@Test
	public void resetStartsTheScreenAgainOnCardOne() {
		flashcards_presidents presidents = open("Presidents", flashcards_presidents.class);
		App.swipe(presidents, 250, 50);
		// Reset starts a new instance of the same screen, read back with App.next, and that
		// instance opens on card 1.
		assertTrue(shadowOf(presidents).clickMenuItem(R.id.reset_menu_item));
		assertEquals("Flashcards - Presidents - 1/44", App.next(presidents, flashcards_presidents.class).getTitle());

		flashcards_vice_presidents vps = open("Vice Presidents", flashcards_vice_presidents.class);
		App.swipe(vps, 50, 250);
		assertTrue(shadowOf(vps).clickMenuItem(R.id.reset_menu_item));
		assertEquals("Flashcards - VPs 1/47", App.next(vps, flashcards_vice_presidents.class).getTitle());
	}

	@Test
	public void mainMenuItemOpensTheFlashcardsTab() {
		for (Activity screen : new Activity[] {open("Presidents", flashcards_presidents.class),
				open("Vice Presidents", flashcards_vice_presidents.class)}) {
			// Both screens label the item "Main Menu"; selecting it starts main_menu with
			// tabNumber 1, and the built menu shows that tab.
			assertEquals("Main Menu", shadowOf(screen).getOptionsMenu().findItem(R.id.main_menu_item).getTitle());
			screen.onOptionsItemSelected(shadowOf(screen).getOptionsMenu().findItem(R.id.main_menu_item));
			// peek leaves the intent queued, so App.next can still consume it below.
			Intent intent = shadowOf(screen).peekNextStartedActivity();
			// The extra is stored as a Serializable Integer, so it compares equal to the boxed 1.
			assertEquals(1, intent.getSerializableExtra("tabNumber"));
			assertEquals(1, App.next(screen, main_menu.class).getTabHost().getCurrentTab());
		}
	}

	@Test
	public void tutorialShowsUntilClosedWithDontShowAgainAndHelpShowsItWithoutTheBox() {
		flashcards_presidents screen = open("Presidents", flashcards_presidents.class);
		// Opening the presidents screen for the first time shows the tutorial, with its
		// don't-show-again box visible.
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		assertTrue(shadowOf((WebView) tutorial.findViewById(R.id.CD_General_WebView_01))
				.getLastLoadData().data.contains("Swipe left"));
		CheckBox box = (CheckBox) tutorial.findViewById(R.id.CD_General_CB);
		assertEquals(View.VISIBLE, box.getVisibility());
		// Checking the box before OK is what keeps the tutorial from appearing on the VP screen
		// opened next.
		box.setChecked(true);
		tutorial.findViewById(R.id.CD_General_OK_Button).performClick();
		assertFalse(tutorial.isShowing());

		open("Vice Presidents", flashcards_vice_presidents.class);
		// The latest dialog being unchanged means the VP screen showed none, so the box's setting
		// covers both flashcard screens.
		assertSame(tutorial, ShadowDialog.getLatestDialog());

		// Help reuses the same dialog object and shows it again, this time with the box hidden.
		assertTrue(shadowOf(screen).clickMenuItem(R.id.help_menu_item));
		assertTrue(tutorial.isShowing());
		assertEquals(View.GONE, tutorial.findViewById(R.id.CD_General_CB).getVisibility());
	}

	private static <T extends Activity> T open(String row, Class<T> screen) {
		// Every flashcard screen starts from the Flashcards list of the main menu.
		return App.open(R.id.MAIN_MENU_Flashcard_ListView, row, screen);
	}

	/** Opens the drawer and picks the name in its spinner, as a user does. */
	@SuppressWarnings("unchecked")
	private static void pick(Activity screen, String name) {
		SlidingDrawer drawer = (SlidingDrawer) screen.findViewById(R.id.FLASHCARDS_SD_01);
		// The drawer is opened first, as a user would; choosing an item is expected to close it,
		// which the last line checks.
		drawer.open();
		// Idling lets the drawer's animation and the spinner's posted selection callback run.
		App.idle(100);
		Spinner spinner = (Spinner) screen.findViewById(R.id.FLASHCARDS_Spinner_01);
		// The position comes from the adapter, so the test does not depend on the order of the
		// list.
		spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(name));
		App.idle(100);
		assertFalse(drawer.isOpened());
	}

	private static void assertCard(Activity screen, String title, String rank, String name, String life) {
		assertEquals(title, screen.getTitle());
		// rank may be null for screens that have no rank view to check.
		if (rank != null)
			assertEquals(rank, text(screen, R.id.FLASHCARDS_Rank_TextView));
		assertEquals(name, text(screen, R.id.FLASHCARDS_Name_TextView));
		assertEquals(life, text(screen, R.id.FLASHCARDS_Life_TextView));
	}

	private static String text(Activity screen, int id) {
		// Every checked view must be a TextView; toString compares plain text even when the text
		// is styled.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
