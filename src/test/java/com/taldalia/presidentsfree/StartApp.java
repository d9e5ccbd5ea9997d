/*
 * The launcher class and the class of the screen it starts are both looked up at run time from
 * their intents, so nothing here names the splash or the menu. Five seconds of main-looper time
 * stand in for the wait on a device. The menu is then probed for its tab count, put back on the
 * tab it opened with, and each of its three lists is printed from its adapter.
 */
package com.taldalia.presidentsfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (README's start command, not part of the test
 * run): launches the manifest's launcher activity, lets the splash run to its end, creates the
 * screen it started and prints what the main menu shows. It plays the device's part and asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves the manifest's main launcher entry; if there is none this
		// is null and the next line throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher is not an Activity, and the launch
		// intent is passed so the activity's getIntent matches a real start.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Launcher: " + splash.getClass().getSimpleName());
		// Robolectric moves the looper clock on by five seconds and runs every posted task that
		// falls due, so the splash's timed steps run with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		// Null if the splash started nothing by then, which makes the next line fail.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity menu = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + menu.getClass().getSimpleName() + ", title: " + menu.getTitle());
		// The cast assumes the started screen is a TabActivity.
		TabHost tabs = ((TabActivity) menu).getTabHost();
		// Kept so the probing below can put the tab back.
		int shown = tabs.getCurrentTab();
		int count = 0;
		// Robolectric's tab host keeps its tabs to itself: a tab past the last one has no view.
		try {
			// The loop ends only through the exception. With four tabs, indexes 0 to 3 succeed, 4
			// throws, and count stays 4.
			for (;; count++) {
				tabs.setCurrentTab(count);
				tabs.getCurrentView();
			}
		} catch (IndexOutOfBoundsException pastLastTab) {
		}
		tabs.setCurrentTab(shown);
		System.out.println("Tabs: " + count + ", showing tab " + shown);
		print(menu, "Study", R.id.MAIN_MENU_Study_ListView);
		// The id is MAIN_MENU_Flashcard_ListView, singular, as the layout names it.
		print(menu, "Flashcards", R.id.MAIN_MENU_Flashcard_ListView);
		print(menu, "Quizzes", R.id.MAIN_MENU_Quizzes_ListView);
	}

	/**
	 * Reads the adapter through getCount and getItemAtPosition rather than child views, so rows
	 * not yet laid out are printed too. Items ["A", "B"] print as "Study: A, B"; an empty list
	 * prints "Study: ".
	 */
	private static void print(Activity menu, String tab, int list) {
		// findViewById gives null if the id is not in the menu's layout, and the loop then throws.
		ListView view = (ListView) menu.findViewById(list);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < view.getCount(); i++) {
			labels.append(i == 0 ? "" : ", ").append(view.getItemAtPosition(i));
		}
		System.out.println(tab + ": " + labels);
	}
}
