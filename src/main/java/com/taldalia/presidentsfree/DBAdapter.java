package com.taldalia.presidentsfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the app's reference database "presidentsDB", which holds three tables: presidents,
 * vice-presidents and questions. Call open() before any insert or query, because every one of them
 * uses db directly.
 */
public class DBAdapter {


	/**
	 * Presidents Database Table Name
	 */
	private static final String DATABASE_TABLE_PRESIDENTS = "presidents";
	/**
	 * Vice Presidents Database Table Name
	 */
	private static final String DATABASE_TABLE_VICE_PRESIDENTS = "vice_presidents";
	/**
	 * Question Database Table Name
	 */
	private static final String DATABASE_TABLE_QUESTIONS = "questions";
	/**
	 * Presidents Table Creation String
	 */
	private static final String CREATE_PRESIDENTS_TABLE =
			"CREATE TABLE " + DATABASE_TABLE_PRESIDENTS + " ( " +
					"_id integer primary key autoincrement, " +
					"name text not null, " +
					"birth_date text not null, " +
					"death_date text not null, " +
					"state text not null, " +
					"took_office text not null, " +
					"left_office text not null, " +
					"terms numeric not null, " +
					"party text null, " +
					"fate text null, " +
					"vp_names text not null, " +
					"vp_party text null, " +
					"facts text not null, " +
					"states text null" +
					");";
	/**
	 * Vice-Presidents Table Creation String
	 */
	private static final String CREATE_VICE_PRESIDENTS_TABLE =
			"CREATE TABLE " + DATABASE_TABLE_VICE_PRESIDENTS + " (" +
					"_id integer primary key autoincrement, " +
					"name text not null, " +
					"birth_date text not null, " +
					"death_date text not null, " +
					"state text not null, " +
					"president text not null, " +
					"party text not null, " +
					"took_office text not null, " +
					"left_office text not null, " +
					"terms numeric not null, " +
					"fate text null" +
					");";
	/**
	 * Questions Table Creation String
	 */
	private static final String CREATE_QUESTIONS_TABLE =
			"CREATE TABLE " + DATABASE_TABLE_QUESTIONS + " ( " +
					"_id integer primary key autoincrement, " +
					"question text not null, " +
					"answer text not null, " +
					"type integer not null" +
					");";
	/**
	 * Tag used for logging
	 */
	private static final String TAG = "Presidents";
	/**
	 * Database File Name
	 */
	private static final String DB_DATA = "presidentsDB";
	/**
	 * Database Version
	 */
	private static final int DATABASE_VERSION = 1;


	/**
	 * Database Helper to create the sqlite database file
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Stays null until open() is called, so any query made before open() throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

	private final Context context;


	/**
	 * Initialize the database adapter
	 * @param ctx application context
	 */
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}


	/**
	 * Closes the database through the helper. The db field still refers to the closed database, so
	 * call open() again before reusing this adapter.
	 */
	public void close() {
		DBHelper.close();
	}


	/**
	 * Delete ALL Tables (do not use unless you want to delete all the data)
	 */
	public void dropTables(){
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_PRESIDENTS);
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_VICE_PRESIDENTS);
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_QUESTIONS);
	}

	/**
	 * Create Database Tables based on the CREATE_TABLE strings
	 */
	public void createTables(){
		// Plain CREATE TABLE fails if a table already exists, so call this only on an empty
		// database or after dropTables().
		db.execSQL(CREATE_PRESIDENTS_TABLE);
		db.execSQL(CREATE_VICE_PRESIDENTS_TABLE);
		db.execSQL(CREATE_QUESTIONS_TABLE);
	}

	/**
	 * Check if the database file exists in the app's databases folder
	 * @param db database object to check
	 * @return true if database already exists, false if it does not
	 */
	public boolean checkDB(SQLiteDatabase db){

		SQLiteDatabase checkDB = null;

		try{
			// Must name the same file the helper opens. The helper uses DB_DATA inside the app's
			// databases folder.
			String myPath = context.getDatabasePath(DB_DATA).getPath();
			// Opening read-only means the check never creates the file. A missing or unreadable
			// file raises SQLiteException, which leaves checkDB null, so the method returns false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		}catch(SQLiteException e){
			//database does't exist yet.
		}

		if(checkDB != null){

			// Closes the probe connection so it does not stay open alongside the helper's own
			// connection.
			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Copy the database file from the assets folder over to the app's databases folder.
	 * @throws IOException
	 */
	public void copyDataBase() throws IOException {

		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_DATA);

		// Path to the just created empty db
		String outFileName = context.getDatabasePath(DB_DATA).getPath();

		//Open the empty db as the output stream
		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);

			//transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read() returns -1 at end of stream, which ends the loop. Only the bytes actually read
			// are written, because the last read can be short. A 2500-byte asset is copied as 1024,
			// 1024 and 452.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			//Close the streams, also when opening, reading or writing failed
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}

	}


	/**
	 * Insert data into presidents table
	 * @param data array of column values
	 * @return row id of inserted data or -1 if an error occurs
	 */
	public long insertPresident(String [] data) {
		// data needs at least 14 entries in column order, or an ArrayIndexOutOfBoundsException is
		// thrown. _id comes from data[0], so a duplicate id makes insert return -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id",       data[0]);
		initialValues.put("name",      data[1]);
		initialValues.put("birth_date",  data[2]);
		initialValues.put("death_date",  data[3]);
		initialValues.put("state",  data[4]);
		initialValues.put("took_office",    data[5]);
		initialValues.put("left_office",  data[6]);
		initialValues.put("terms",   data[7]);
		initialValues.put("party",     data[8]);
		initialValues.put("fate",     data[9]);
		initialValues.put("vp_names",     data[10]);
		initialValues.put("vp_party",     data[11]);
		initialValues.put("facts",     data[12]);
		initialValues.put("states",     data[13]);
		return db.insert(DATABASE_TABLE_PRESIDENTS, null, initialValues);
	}

	/**
	 * Insert data into vice-president table
	 * @param data array of column values
	 * @return row id of inserted data or -1 if an error occurs
	 */
	public long insertVicePresident(String [] data) {
		// data needs at least 11 entries. Here party sits at index 6, before took_office, which is
		// not the order used for presidents.
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id",       data[0]);
		initialValues.put("name",      data[1]);
		initialValues.put("birth_date",  data[2]);
		initialValues.put("death_date",  data[3]);
		initialValues.put("state",  data[4]);
		initialValues.put("president",    data[5]);
		initialValues.put("party",    data[6]);
		initialValues.put("took_office",    data[7]);
		initialValues.put("left_office",  data[8]);
		initialValues.put("terms",   data[9]);
		initialValues.put("fate",     data[10]);
		return db.insert(DATABASE_TABLE_VICE_PRESIDENTS, null, initialValues);
	}

	/**
	 * Insert data into questions table (data[0] is ignored, the id is generated)
	 * @param data array of column values
	 * @return row id of inserted data or -1 if an error occurs
	 */
	public long insertQuestion(String[] data) {
		// data needs at least 4 entries. Because _id is not put, SQLite assigns it.
		ContentValues initialValues = new ContentValues();
		initialValues.put("question",       data[1]);
		initialValues.put("answer",      data[2]);
		initialValues.put("type",  data[3]);
		return db.insert(DATABASE_TABLE_QUESTIONS, null, initialValues);
	}

	//Get Presidents

	/**
	 * Get president record based on passed id
	 * @param rowId president id (record id)
	 * @return set containing all data from the president's record
	 * @throws SQLException
	 */
	public Cursor getPresidentRecordID(long rowId) throws SQLException {
		// rowId is a long, so the concatenated filter can only be a number. The cursor is moved to
		// its first row. If no row matched, moveToFirst() returns false, so callers should check
		// getCount(). The caller must close the cursor.
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_PRESIDENTS, null,
						"_id = " + rowId, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Get President's record id (cursor) based on passed name
	 * @param name president's name to search for
	 * @return cursor/set containing the president's record id (this is the president's id matching name)
	 * @throws SQLException
	 */
	public Cursor getPresidentRecordName(String name) throws SQLException {
		// The name is bound as an argument, not concatenated. A null name becomes the text "null"
		// and matches only that literal. Only _id is returned.
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_PRESIDENTS, new String[]{"_id"},
						"name = ?", new String[]{String.valueOf(name)},
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}


	/**
	 * Get all president records
	 * @return cursor containing the names of all presidents
	 */
	public Cursor getAllPresidentRecords() {
		// No ORDER BY, so row order is whatever SQLite returns. Unlike the id and name lookups,
		// this cursor is not moved to its first row.
		return db.query(DATABASE_TABLE_PRESIDENTS, new String[] {"name"},
				null,
				null, null, null, null);
	}
	/**
	 * Get all president records in alphabetical order
	 * @return cursor containing the names of all presidents in alphabetical order
	 */
	public Cursor getAllPresidentRecordsABC() {
		return db.query(DATABASE_TABLE_PRESIDENTS, new String[] {"name"},
				null,
				null, null, null, "name ASC");
	}
//VicePResidents

	/**
	 * Get all vice-presidents
	 * @return cursor containing the names of all vice-presidents
	 */
	public Cursor getAllVicePresidentRecords() {
		return db.query(DATABASE_TABLE_VICE_PRESIDENTS, new String[] {"name"},
				null,
				null, null, null, null);
	}
	/**
	 * Get all vice-presidents in alphabetical order
	 * @return cursor containing the names of all vice-presidents in alphabetical order
	 */
	public Cursor getAllVicePresidentRecordsABC() {
		return db.query(DATABASE_TABLE_VICE_PRESIDENTS, new String[] {"name"},
				null,
				null, null, null, "name ASC");
	}

	/**
	 * Get the vice-president id (cursor) based on the passed name of
	 * the vice-president to look up
	 * @param name vice-president name
	 * @return 	cursor/set that contains the vice-presidents table record id (that matches the passed name)
	 * @throws SQLException
	 */
	public Cursor getVicePresidentRecordName(String name) throws SQLException {
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_VICE_PRESIDENTS, new String[]{"_id"},
						"name = ?", new String[]{String.valueOf(name)},
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Get the vice-president record data based on the passed id
	 * @param rowId vice-president's sql table id
	 * @return cursor/set of vice-president's records data
	 * @throws SQLException
	 */
	public Cursor getVicePresidentRecordID(long rowId) throws SQLException {
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_VICE_PRESIDENTS, null,
						"_id = " + rowId, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	//Questions

	/**
	 * Get all question records ids based on the passed question TYPE
	 * @param type type of question
	 * @return cursor/set of only the id's matching the question type
	 */
	public Cursor getAllQuestionRecords(int type) {
		// For type 2 this builds type = "2". SQLite reads the double-quoted token as a text
		// literal because no column has that name. The column's integer affinity then converts it,
		// so rows with type 2 match.
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_QUESTIONS, new String[]{"_id"},
						"type = \"" + type + "\"", null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Get question record data based on the passed table id
	 * @param rowId question table id to get the data
	 * @return cursor/set of question data
	 * @throws SQLException
	 */
	public Cursor getQuestionRecordID(long rowId) throws SQLException {
		Cursor mCursor =
				db.query(true, DATABASE_TABLE_QUESTIONS, null,
						"_id = " + rowId, null,
						null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Database helper class that extends SQLiteOpenHelper that creates the database or opens it if it already exists
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		/**
		 * Uses DB_DATA, the same file that checkDB() and copyDataBase() use. Raising
		 * DATABASE_VERSION triggers onUpgrade, which discards all data.
		 */
		DatabaseHelper(Context context) {
			super(context, DB_DATA, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Errors are only logged. Because onCreate then returns normally, the helper still
			// records the database as created, and a missing table is not retried on the next
			// open.
			try {


				db.execSQL(CREATE_PRESIDENTS_TABLE);
				Log.i(TAG, "Presidents Table Created");
				db.execSQL(CREATE_VICE_PRESIDENTS_TABLE);
				Log.i(TAG, "Vice-Presidents Table Created");
				db.execSQL(CREATE_QUESTIONS_TABLE);
				Log.i(TAG, "Questions Table Created");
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
			// Tables are dropped before onCreate runs, because its CREATE TABLE statements fail on
			// existing tables. All rows are lost.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_PRESIDENTS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_VICE_PRESIDENTS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_QUESTIONS);
			onCreate(db);
		}
	}
}
