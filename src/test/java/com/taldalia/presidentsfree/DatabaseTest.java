/*
 * Checks that starting splash_screen leaves the app's presidentsDB in place. The packaged file is
 * copied when none exists, kept when the DB_Version stored in "Preferences" is current, and copied
 * over when that version differs. Each test builds the splash screen with create() only and then
 * reads the result through DBAdapter or direct SQLite access. Robolectric gives each test a fresh
 * app, so the first test starts with no file and the second with no stored version.
 */
package com.taldalia.presidentsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startCopiesThePackagedDatabaseWhenItIsMissing() {
		// The version is current, so only the missing file makes the start copy it.
		context.getSharedPreferences("Preferences", 0).edit().putInt("DB_Version", 2).commit();
		// create() alone runs onCreate, where the check happens; no idling is needed.
		Robolectric.buildActivity(splash_screen.class).create();
		DBAdapter db = new DBAdapter(context).open();
		// 44 president rows and 47 vice-president rows; the questions of quiz 4 are checked only
		// against a lower bound.
		assertEquals(44, count(db.getAllPresidentRecords()));
		assertEquals(47, count(db.getAllVicePresidentRecords()));
		assertTrue(count(db.getAllQuestionRecords(4)) >= 25);

		// Columns by index are 1 name, 2 birth, 3 death and 9 a one-letter field. The cursor must
		// already sit on its row, since getString is called without moveToFirst.
		Cursor lincoln = db.getPresidentRecordID(16);
		assertEquals("Abraham Lincoln", lincoln.getString(1));
		assertEquals("1809-02-12", lincoln.getString(2));
		assertEquals("1865-04-15", lincoln.getString(3));
		assertEquals("A", lincoln.getString(9));
		lincoln.close();
		Cursor byName = db.getPresidentRecordName("Barack Obama");
		// A lookup by name returns the _id in column 0.
		assertEquals(44, byName.getInt(0));
		byName.close();
		db.close();
	}

	@Test
	public void startCopiesAgainOnlyWhenTheStoredVersionDiffers() {
		Robolectric.buildActivity(splash_screen.class).create();
		// Changing row 1 marks the file, so a later copy shows up as the name reverting.
		rename("Changed");
		Robolectric.buildActivity(splash_screen.class).create();
		assertEquals("Changed", firstPresident());

		// An older stored version forces a copy, after which the start writes the current version,
		// 2.
		context.getSharedPreferences("Preferences", 0).edit().putInt("DB_Version", 1).commit();
		Robolectric.buildActivity(splash_screen.class).create();
		assertEquals("George Washington", firstPresident());
		assertEquals(2, context.getSharedPreferences("Preferences", 0).getInt("DB_Version", 0));
	}

	/**
	 * Closes the cursor after counting, so callers can pass a fresh query inline.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	private void rename(String name) {
		// Opens the same file DBAdapter uses, but directly, to write a change outside the app's
		// own code.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("presidentsDB").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.update("presidents", values, "_id = ?", new String[] {"1"});
		db.close();
	}

	private String firstPresident() {
		DBAdapter db = new DBAdapter(context).open();
		Cursor c = db.getPresidentRecordID(1);
		String name = c.getString(1);
		c.close();
		db.close();
		return name;
	}
}
