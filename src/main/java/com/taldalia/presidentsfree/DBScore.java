package com.taldalia.presidentsfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Scores live in their own file, "scoresDB", so dropping or upgrading the presidents database
 * leaves them untouched.
 */
public class DBScore {

	/**
	 * Name of Scores Database Table
	 */
	private static final String DATABASE_TABLE_SCORES = "scores";
	/**
	 * Scores Table Creation String
	 */
	private static final String CREATE_SCORES_TABLE =
			"CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_SCORES + " ( " +
					"_id integer primary key autoincrement, " +
					"quiz text not null, " +
					"name text not null, " +
					"score integer not null, " +
					"time text not null" +
					");";
	/**
	 * Tag to be used for logging
	 */
	private static final String TAG = "Presidents";
	/**
	 * Name of database for scores
	 */
	private static final String DB_DATA = "scoresDB";
	/**
	 * Version of database
	 */
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase db;
	private final Context context;
	/**
	 * Database helper that will create/open the database
	 */
	private DatabaseHelper DBHelper;

	public DBScore(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	public DBScore open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Does nothing.
	 */
	public void dropTables(){

	}

	/**
	 * Create Scores Table
	 */
	public void createTables(){
		// The statement uses IF NOT EXISTS, so this can be called repeatedly without error.
		db.execSQL(CREATE_SCORES_TABLE);
	}


	/**
	 *	Insert score into the scores table
	 * @param data quiz, name, score and time values
	 * @return row id of inserted data or -1 if an error occurs
	 */
	public long insertScore(String [] data) {
		ContentValues initialValues = new ContentValues();
		// data needs at least 4 entries, in the order quiz, name, score, time.
		initialValues.put("quiz",       data[0]);
		initialValues.put("name",      data[1]);
		initialValues.put("score",      data[2]);
		initialValues.put("time",      data[3]);
		return db.insert(DATABASE_TABLE_SCORES, null, initialValues);
	}

	/**
	 * Obtain score information based on the passed quiz type
	 * @param quiz  quiz type
	 * @return cursor of score records
	 * @throws SQLException
	 */
	public Cursor getScoreByQuiz(int quiz) throws SQLException {
		// quiz is a text column. SQLite applies text affinity to the integer literal, so quiz = 2
		// matches rows stored as "2".
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_SCORES, null,
						"quiz = " + quiz, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	/**
	 * Delete scores based on type of quiz
	 * @param quiz quiz type
	 * @return true if any rows were deleted
	 */
	public boolean deleteScoresByID(int quiz) {
		// Returns false when no row matched that quiz.
		return db.delete(DATABASE_TABLE_SCORES, "quiz = "+quiz, null) > 0;
	}

	public boolean deleteScores() {
		// Removes every row but keeps the table.
		return db.delete(DATABASE_TABLE_SCORES, null, null) > 0;
	}



	/**
	 * Inner class to establish the database
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_DATA, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Errors are only logged, and the helper still records the database as created.
				db.execSQL(CREATE_SCORES_TABLE);
				Log.i(TAG, "Scores Table Created");

			}
			catch(SQLiteException e)
			{
				Log.e(TAG, "Error: " + e.toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
							  int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to "
					+ newVersion + ", which will destroy all old data");
			// No tables are dropped. CREATE TABLE IF NOT EXISTS leaves the existing table and its
			// rows as they are, so schema changes are not applied here.
			onCreate(db);
		}
	}
}
