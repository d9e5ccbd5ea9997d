/*
 * Runs the app's main tabbed menu and a background refresh of the local question database.
 * onCreate builds four tabs. The study, flashcard and quiz lists start other activities when
 * tapped. The scores tab reads rows from DBScore for the quiz picked in a spinner, turns them into
 * an HTML table and shows it in a WebView. Settings, about and buy buttons each open a reused
 * Dialog. InitTask drops and recreates the DBAdapter tables, then fetches three JSON feeds,
 * flattens each into delimited strings and inserts the records. pd and mTOAST are shared between
 * the UI callbacks and the task's UI-thread callbacks.
 */
package com.taldalia.presidentsfree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tab's content is a view already inside the main_menu layout, so switching tabs only changes
 * which of those views is visible.
 */
public class main_menu extends TabActivity
{
	// Context/Objects
	protected InitTask mNEW_TASK;
	/**
	 * Opened in onCreate and written only by the tutorial reset, which sets two int keys to 0.
	 */
	SharedPreferences mSettings;
	/**
	 * One Toast created with empty text and reused for every status message: callers change its
	 * text and call show again.
	 */
	Toast mTOAST;

	// Task Objects
	private ProgressDialog pd;

	// DataBase Values
    private static final String PREFERENCES = "Preferences";
    private static final String TAG = "Presidents";

    /**
     * InitTask POSTs to these three endpoints and parses each response body as a JSON array of
     * objects.
     */
    private static final String mPRESIDENTS_TABLE_URL = "http://www.presidents-quiz.example/Presidents/scripts/getpresidents.php";
    private static final String mVICE_PRESIDENTS_TABLE_URL = "http://www.presidents-quiz.example/Presidents/scripts/getvicepresidents.php";
    private static final String mQUESTIONS_TABLE_URL = "http://www.presidents-quiz.example/Presidents/scripts/getquestions.php";
    /**
     * uploadData appends each question's three fields to this URL as the q, a and t query
     * parameters.
     */
    private static final String mUPLOAD_URL = "http://www.presidents-quiz.example/presidents/scripts/sendquestion.php";
    
    // Toast
    private int mDURATION = Toast.LENGTH_SHORT;

    /**
     * setContentView must come before every findViewById below, or those lookups would return
     * null.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        
    	mSettings = getSharedPreferences(PREFERENCES, MODE_PRIVATE);

    	mTOAST = Toast.makeText(main_menu.this, "", mDURATION);
    	// Optional Integer extra naming the tab to open. An intent carrying tabNumber 3 opens the
    	// fourth (scores) tab; when the extra is absent, the study tab (index 0) opens.
    	Integer tabNumber = (Integer) getIntent().getSerializableExtra("tabNumber");
    	Resources res = getResources();
        TabHost mTabHost = getTabHost();
        // Tabs have an empty label and only an icon. The order of these addTab calls fixes the
        // indices 0 to 3 that tabNumber selects.
        mTabHost.addTab(mTabHost.newTabSpec("tab01").setIndicator("", res.getDrawable(R.drawable.mm_tab_study)).setContent(R.id.MAIN_MENU_Study));
        mTabHost.addTab(mTabHost.newTabSpec("tab02").setIndicator("", res.getDrawable(R.drawable.mm_tab_flashcards)).setContent(R.id.MAIN_MENU_Flashcards));
        mTabHost.addTab(mTabHost.newTabSpec("tab03").setIndicator("", res.getDrawable(R.drawable.mm_tab_quizzes)).setContent(R.id.MAIN_MENU_Quizzes));
        mTabHost.addTab(mTabHost.newTabSpec("tab04").setIndicator("", res.getDrawable(R.drawable.mm_tab_scores)).setContent(R.id.MAIN_MENU_HS));
        if (tabNumber != null)
        {
        	mTabHost.setCurrentTab(tabNumber);
        }
        else
        {
        	mTabHost.setCurrentTab(0); 
        }
		
        // The same two labels back the study, flashcard and quiz lists, and each list's click
        // handler compares against these resource strings.
        String[] items = new String[2];
        items[0] = getResources().getString(R.string.menu_item_presidents);
        items[1] = getResources().getString(R.string.menu_item_vice_presidents);
        
    	ListView menuListLearn = (ListView) findViewById(R.id.MAIN_MENU_Study_ListView);
		ArrayAdapter<String> adaptLearn = new ArrayAdapter<String>(this, R.layout.menu_item, items);
		menuListLearn.setAdapter(adaptLearn);
		menuListLearn.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
			{
				// The click is dispatched by comparing the row's text with the string resources,
				// not by position, so the target follows the label. A row matching neither label
				// starts nothing.
				TextView textView = (TextView) itemClicked;
				String strText = textView.getText().toString();
	            
	            if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_presidents)))
	            {
					startActivity(new Intent(main_menu.this, study_presidents.class));
	            }
	            else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_vice_presidents)))
	            {
					startActivity(new Intent(main_menu.this, study_vice_presidents.class));
	            }
  			}
		});

		ListView menuListFlashcard = (ListView) findViewById(R.id.MAIN_MENU_Flashcard_ListView);
		ArrayAdapter<String> adaptFlashcard = new ArrayAdapter<String>(this, R.layout.menu_item, items);
		menuListFlashcard.setAdapter(adaptFlashcard);
		menuListFlashcard.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
			{
				TextView textView = (TextView) itemClicked;
				String strText = textView.getText().toString();
	            
	            if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_presidents)))
	            {
					startActivity(new Intent(main_menu.this, flashcards_presidents.class));
	            }
	            else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_vice_presidents)))
	            {
					startActivity(new Intent(main_menu.this, flashcards_vice_presidents.class));
	            }
  			}
		});

    	// A single builder serves both quiz dialogs. Each click sets the title and items again
    	// before create(), which overwrites whatever the previous click set.
    	final AlertDialog.Builder builder = new AlertDialog.Builder(main_menu.this);
		ListView menuListQuizzes = (ListView) findViewById(R.id.MAIN_MENU_Quizzes_ListView);
		ArrayAdapter<String> adaptQuizzes = new ArrayAdapter<String>(this, R.layout.menu_item, items);
		menuListQuizzes.setAdapter(adaptQuizzes);
		menuListQuizzes.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
			{
				TextView textView = (TextView) itemClicked;
				String strText = textView.getText().toString();

	            if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_presidents)))
				{
					// This local array shadows the outer items. The index of each label is the
					// item value checked below: 0 Name, 1 Order, 2 Party, 3 Facts.
					final CharSequence[] items = {"Name", "Order", "Party", "Facts"};
	        		builder.setTitle("Select Type: ");
	        		builder.setItems(items, new DialogInterface.OnClickListener()
	        		{
	        			public void onClick(DialogInterface dialog, int item)
	        			{
	        				if (item == 0)
	        				{
	        					startActivity(new Intent(main_menu.this, quiz_presidents.class));
	        				}
	        				else if (item == 1)
	        				{
	        					startActivity(new Intent(main_menu.this, quiz_presidents_order.class));
	        				}
	        				else if (item == 2)
	        				{
								startActivity(new Intent(main_menu.this, quiz_presidents_party.class));
	        				}
	        				else if (item == 3)
	        				{
								startActivity(new Intent(main_menu.this, quiz_presidents_facts.class));
	        				}
	        			}
	        		});
	        		final AlertDialog alert = builder.create();
	        		alert.show();
	            }
	            else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_item_vice_presidents)))
	            {
					// Two quiz types for vice presidents; item 0 opens the name quiz and item 1
					// the presidents-served quiz.
					final CharSequence[] items = {"Name", "President(s) Served"};
	        		builder.setTitle("Select Type: ");
	        		builder.setItems(items, new DialogInterface.OnClickListener()
	        		{
	        			public void onClick(DialogInterface dialog, int item)
	        			{
	        				if (item == 0)
	        				{
	        					startActivity(new Intent(main_menu.this, quiz_vice_presidents.class));
	        				}
	        				else if (item == 1)
	        				{
	        					startActivity(new Intent(main_menu.this, quiz_vice_presidents_presidents.class));
	        				}
	        			}
	        		});
	        		final AlertDialog alert = builder.create();
	        		alert.show();
	            }
			}
		});
		
		// Spinner order matters: quizSelector turns position pos into quiz id pos+1. For example,
		// "VP by Name" at position 4 reads quiz 5, so reordering these entries changes which
		// scores appear under each label.
		String[] quizArray = new String[6];
		quizArray[0] = "Presidents by Name";
		quizArray[1] = "Presidents by Order";
		quizArray[2] = "Presidents by Party";
		quizArray[3] = "Presidents by Facts";
		quizArray[4] = "VP by Name";
		quizArray[5] = "VP by President";
		
		Spinner spinnerHS = (Spinner) findViewById(R.id.MAIN_MENU_HS_Spinner);
		ArrayAdapter<String> quizArrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item, quizArray);
		quizArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerHS.setAdapter(quizArrayAdapter);
		spinnerHS.setOnItemSelectedListener(new quizSelector());

		WebView hsWebView = (WebView) findViewById(R.id.MAIN_MENU_HS_WebView);
		// A transparent background lets the tab's layout show behind the HTML score table.
		hsWebView.setBackgroundColor(Color.TRANSPARENT);

        // Settings Button
		ImageButton settingsButton = (ImageButton) findViewById(R.id.MAIN_MENU_Settings_Button);
        settingsButton.setOnClickListener(new View.OnClickListener()
        {
        	// The listener creates one Dialog when it is constructed and reuses it on every tap.
        	// setContentView replaces its content each time, so the buttons below are looked up
        	// and wired again on each open.
        	Dialog iDialog = new Dialog(main_menu.this, R.style.Dialog);

			@Override
			public void onClick(View v)
			{
				// Showing the dialog first means the content view is attached before the child
				// buttons are looked up with iDialog.findViewById.
				iDialog.setTitle("Settings");
				iDialog.setContentView(R.layout.dialog_main_menu_settings);
				iDialog.show();

				// Close Button
				Button buttonOK = (Button) iDialog.findViewById(R.id.CD_MM_SETTINGS_OK_Button);
				buttonOK.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						// Only dismisses the settings dialog; nothing is saved here.
						handleClose();
					}
		        });

				// Reset Tutorial Button
				Button buttonResetTutorial = (Button) iDialog.findViewById(R.id.CD_MM_SETTINGS_Tutorial_Button);
				buttonResetTutorial.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						handleResetTutorial();
					}
		        });

				// Clear HS Button
				Button buttonResetHS = (Button) iDialog.findViewById(R.id.CD_MM_SETTINGS_CS_Button);
				buttonResetHS.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						handleResetHS();
					}
		        });

				// Upload Button (hidden)
				Button buttonUpload = (Button) iDialog.findViewById(R.id.CD_MM_SETTINGS_Upload_Button);
				buttonUpload.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						uploadData();
					}
		        });
				// The button gets a listener but GONE removes it from the layout, so it neither
				// shows nor takes up space.
				buttonUpload.setVisibility(View.GONE);

				// Download Button (hidden)
				Button buttonDownload = (Button) iDialog.findViewById(R.id.CD_MM_SETTINGS_Download_Button);
				buttonDownload.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						downloadData();
					}
		        });
				// Same as the upload button: wired, then removed from the layout with GONE.
				buttonDownload.setVisibility(View.GONE);
			}
			
			// Asks for confirmation before resetting. setCancelable(false) means Back cannot
			// dismiss the prompt, so only Yes or No closes it, and only Yes writes.
			private void handleResetTutorial()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(main_menu.this);
				builder.setMessage("Are you sure you want to reset tutorial settings?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
			   			{
								SharedPreferences.Editor editor = mSettings.edit();
								// Both tutorial keys are set to 0. commit writes synchronously
								// before the settings dialog closes and the toast appears.
								editor.putInt("PREFERENCES_FC_TUTORIAL", 0);
								editor.putInt("PREFERENCES_STUDY_TUTORIAL", 0);
					        editor.commit();
								handleClose();
								mTOAST.setText("Tutorials Reset");
								mTOAST.show();
			   			}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
			   			{
			        	dialog.cancel();
			   			}
						});
				
				AlertDialog alert = builder.create();
				alert.show();
			}

			// Same confirm pattern as the tutorial reset. On Yes it deletes the scores, closes
			// settings and blanks the scores tab.
			private void handleResetHS()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(main_menu.this);
				builder.setMessage("Are you sure you want to reset the high scores?")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
			   			{
								clearHighScores();
								handleClose();
								// Passing "" makes updateWebview show its "No Records" placeholder
								// at once, without re-querying through the spinner.
								updateWebview("");
			   				mTOAST.setText("High Scores Reset");
			   				mTOAST.show();
			   			}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
			   			{
			        	dialog.cancel();
			   			}
						});
				
				AlertDialog alert = builder.create();
				alert.show();
			}

			// Reads the raw questions resource and hands it to this listener's own
			// inputStreamToString. That method shadows the activity's static one of the same name
			// and posts the lines instead of returning text.
			private void uploadData()
			{
				InputStream iFile = getResources().openRawResource(R.raw.questions);

				try
				{
					inputStreamToString(iFile);
				}
				catch (Exception e)
				{
					Log.e(TAG, "InputStreamToString failure", e);
				}
			}
			
			private void inputStreamToString(InputStream is) throws IOException
			{
				String strLine;
				DataInputStream dataIO = new DataInputStream(is);

				// Each line is split on "@@#@@" and must yield at least three fields, taken in
				// order as question, answer and type. A line with fewer throws
				// ArrayIndexOutOfBoundsException, which leaves the loop and is logged by
				// uploadData's catch.
				while((strLine=dataIO.readLine())!=null)
				{
					String[] tempData = strLine.split("@@#@@");
					// The fields go in the query string. Each is URL-encoded, so a space becomes
					// "+" and "&" becomes "%26", and the POST itself carries no body.
					String url = mUPLOAD_URL + "?q=" + URLEncoder.encode(tempData[0]) + "&a=" + URLEncoder.encode(tempData[1]) + "&t=" + URLEncoder.encode(tempData[2]);
					try
					{
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(url);
						Log.i(TAG, "URL: " + url);
						// Each request has its own catch, so one failed request is logged and the
						// loop moves on to the next line; the response is not read.
						httpclient.execute(httppost);
					}
					catch (Exception e)
					{
						Log.i(TAG, "Error in http connection: " + e.toString());
					}
				}
				
				dataIO.close();
				is.close();
				
				// This toast appears after every line has been tried, whether or not the
				// individual requests succeeded.
				mTOAST.setText("Upload Complete");
				mTOAST.show();
			}

			// Close Dialog
			private void handleClose()
			{
				iDialog.dismiss();
			}
        });

        // About Button
		ImageButton aboutButton = (ImageButton) findViewById(R.id.MAIN_MENU_About_Button);
        aboutButton.setOnClickListener(new View.OnClickListener()
        {
        	// Same reuse as the settings dialog: one Dialog per listener, with its content
        	// replaced on each tap.
        	Dialog iDialog = new Dialog(main_menu.this, R.style.Dialog);

			@Override
			public void onClick(View v)
			{
				iDialog.setTitle("About");
				iDialog.setContentView(R.layout.dialog_main_menu_about);
				iDialog.show();
				
				// convertFile returns "" if the raw resource cannot be read, and the WebView then
				// shows nothing.
				String summary = convertFile(R.raw.about);
				
				// About Text
				WebView aboutWebView = (WebView) iDialog.findViewById(R.id.CD_MM_HELP_WebView);
				aboutWebView.setBackgroundColor(Color.TRANSPARENT);
				// The raw resource text is loaded as HTML, decoded as UTF-8.
				aboutWebView.loadData(summary, "text/html", "utf-8");
				
				// Close Button
				Button buttonOK = (Button) iDialog.findViewById(R.id.CD_MM_HELP_OK_Button);
				buttonOK.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						handleClose();
					}
		        });
			}

			private void handleClose()
			{
				iDialog.dismiss();
			}
        });

        // Buy Button
		ImageButton buyButton = (ImageButton) findViewById(R.id.MAIN_MENU_Promo_Button);
        buyButton.setOnClickListener(new View.OnClickListener()
        {
        	// One reusable Dialog for the promo screen, following the same pattern as the about
        	// dialog.
        	Dialog iDialog = new Dialog(main_menu.this, R.style.Dialog);

			@Override
			public void onClick(View v)
			{
				iDialog.setTitle("Buy Now");
				iDialog.setContentView(R.layout.dialog_main_menu_promo);
				iDialog.show();

				String summary = convertFile(R.raw.promo);

				// Promo Text
				WebView aboutWebView = (WebView) iDialog.findViewById(R.id.CD_MM_PROMO_WebView);
				aboutWebView.setBackgroundColor(Color.TRANSPARENT);
				aboutWebView.loadData(summary, "text/html", "utf-8");
				
				// Buy Button
				Button buttonBuy = (Button) iDialog.findViewById(R.id.CD_MM_PROMO_Buy_Button);
				buttonBuy.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
		            // ACTION_VIEW with a market: URI hands the request to whatever installed app
		            // handles that scheme; startActivity throws ActivityNotFoundException if no
		            // app does.
		            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taldalia.presidents")); 
		            startActivity(intent);
					}
		        });

				// Close Button
				Button buttonClose = (Button) iDialog.findViewById(R.id.CD_MM_PROMO_Close_Button);
				buttonClose.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v)
					{
						handleClose();
					}
		        });
			}

			private void handleClose()
			{
				iDialog.dismiss();
			}
        });
    }
    
    private String[] getScores(int quiz)
    {
		DBScore db = new DBScore(this);
		db.open();
		Cursor c = db.getScoreByQuiz(quiz);
		db.close();

		int count = c.getCount();
		String[] array = new String[count];
		int i = 0;
		// A count of zero returns an empty array, which readArray turns into "" and updateWebview
		// shows as "No Records".
		if (count != 0)
		{
			while (c.isAfterLast() == false)
			{
				array[i++] = c.getString(2)+ "@@#@@" + c.getString(3) + "@@#@@" + c.getString(4);
				c.moveToNext();
			}
		}
		c.close();
		return array;
	}

	private String readArray(String[] array)
	{
		// The '&' characters stand in for double quotes in the style attribute and are replaced by
		// %22 in the escaping pass below.
		String data = "<table style=&border-collapse:collapse;width:100%;&><tbody>";
		if (array.length != 0)
		{
			for (int i=0; i < array.length; i++)
			{
				String[] tempArray = array[i].split("@@#@@");
				data += "<tr><td><font color='#FFFFFF'><h4>" + (i + 1) + "." + "</h4></font></td><td><font color='#FFFFFF'><h4>" + tempArray[0] + "</h4></font></td><td><font color='#FFFFFF'><h4>" + tempArray[1] + "</h4></font></td><td><font color='#FFFFFF'><h4>" + tempArray[2] + "</h4></font></td></tr>";
			}
			// The closing tags are added only when there were rows; an empty array resets data to
			// "" so the caller can detect it.
			data += "</tbody></table>";
		}
		else
		{
			data = "";
		}
		
		// Escape '%' for loadData and turn the '&' placeholders into encoded quotes
		if(!data.equals(""))
		{
			int len = data.length();
			// The extra 100 characters leave room for growth, since each escaped '%' or '&'
			// becomes three characters; for example, "50%" becomes "50%25".
			StringBuilder buf = new StringBuilder(len + 100);
			for (int i = 0; i < len; i++)
			{
				char chr = data.charAt(i);
				switch (chr)
				{
					case '%':
						buf.append("%25");
						break;
					case '&':
						buf.append("%22");
						break;
					default:
						buf.append(chr);
						break;
				}
			}
			data =  buf.toString();
		}
		return data;
	}

	/**
	 * Any non-empty string is treated as ready-to-load HTML; an empty string is replaced by the
	 * placeholder.
	 */
	private void updateWebview(String data)
	{
		WebView hsWebView = (WebView) findViewById(R.id.MAIN_MENU_HS_WebView);
		if (!data.equals(""))
		{
			hsWebView.loadData(data, "text/html", "utf-8");
			hsWebView.loadData(data, "text/html", "utf-8");
		}
		else
		{
			String newData = "<font color='#FFFFFF'><h3>No Records</h3></font>";
			hsWebView.loadData(newData, "text/html", "utf-8");
		}
	}

	/**
	 * Runs on each spinner selection and passes pos+1 because quiz ids in this mapping start at 1,
	 * then renders the result into the scores WebView.
	 */
	public class quizSelector implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			String[] scores = getScores(pos + 1);
			String sortedScores = readArray(scores);
			updateWebview(sortedScores);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	}

	/**
	 * A SQLiteException is only logged, so the caller still shows "High Scores Reset". If open or
	 * deleteScores throws, close is not reached.
	 */
	private void clearHighScores()
	{
		DBScore db = new DBScore(this);
		try
		{
			db.open();
			db.deleteScores();
			db.close();
			Log.i(TAG, "Deleted all scores");
		}
		catch (SQLiteException e)
		{
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Returns "" when the resource cannot be read, so callers always get a String.
	 */
	private String convertFile(int file)
	{
		String text = "";
		InputStream iFile = getResources().openRawResource(file);

		try
		{
			text = inputStreamToString(iFile);
		}
		catch (Exception e)
		{
			Log.e(TAG, "InputStreamToString failure", e);
		}
		return text;
	}

	/**
	 * Each line gets a "\n" appended, so the result always ends with a newline when the input has
	 * any lines. readLine strips "\n", "\r" and "\r\n" terminators alike. Both streams are closed
	 * afterwards.
	 */
	private static String inputStreamToString(InputStream is) throws IOException
	{
		String strLine;
		StringBuffer sBuffer = new StringBuffer();
		DataInputStream dataIO = new DataInputStream(is);

		while((strLine=dataIO.readLine())!=null)
		{
			 sBuffer.append(strLine + "\n");
		}

		dataIO.close();
		is.close();
		return sBuffer.toString();
	}

    /**
     * The activity is passed as the task's Context, but doInBackground ignores params and calls
     * the outer instance's methods directly.
     */
    private void downloadData()
    {
		// Start lengthy operation in a background thread
		mNEW_TASK = new InitTask();
		mNEW_TASK.execute(this);
	}
    
    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread, which is where pd is shown and dismissed.
     */
    protected class InitTask extends AsyncTask<Context, Integer, String>
	{
		@Override
		protected String doInBackground(Context... params)
		{
			// Connect to DB and Add Records
			Log.i(TAG, "Updating Database...");

			// Drop Tables
			dropTables();
			
			// Create Tables
			createTables();

			// Presidents Table
			String presidentData = updatePresidentsTable(mPRESIDENTS_TABLE_URL);
			// Each update method returns either the flattened records or a message starting with
			// "Error", and the matching process method skips inserting when it finds "Error".
			// Because the tables were already dropped and recreated, a failed fetch leaves that
			// table empty.
			processPresidentData(presidentData);

			// Vice Presidents Table
			String vicePresidentData = updateVicePresidentsTable(mVICE_PRESIDENTS_TABLE_URL);
			processVicePresidentData(vicePresidentData);

			// Questions Table
			String questionsData = updateQuestionsTable(mQUESTIONS_TABLE_URL);
			processQuestionsData(questionsData);

			Log.i(TAG, "Upgrade Complete!");
			// This text becomes the toast in onPostExecute whenever the steps finish without an
			// uncaught exception.
			return "Update Successfull";
		}

		@Override
		protected void onPreExecute()
		{
			// An indeterminate progress dialog is stored in pd so onPostExecute can dismiss it
			// after the refresh.
			pd = ProgressDialog.show(main_menu.this, "Updating Database", "Please wait ...", true);
			super.onPreExecute();
			Log.i(TAG, "Starting Update Process...");
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
			Log.i(TAG, "onProgressUpdate(): " + values[0]);
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			Log.i(TAG, "onCancelled()");
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			Log.i(TAG, "Results: " + result);
			// Dismisses the dialog before the result toast is shown.
			pd.dismiss();

			mTOAST.setText(result);
			mTOAST.show();
		}
	}

    private String updatePresidentsTable(String URL)
    {
    	String JSONData = null;
		InputStream is = null;

		// fetch data
		try
		{
		    int timeoutConnection = 5000;
		   int timeoutSocket = 6000;
		   HttpParams httpParameters = new BasicHttpParams();
		   HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		   HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		   HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(URL);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error in http connection: " + e.toString());
			return "Error in http connection: " + e.toString();
		}

		// convert response to string
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			is.close();
			String result = sb.toString();

			// parse json data
			try
			{
				JSONArray jArray = new JSONArray(result);
				// Starting from "" keeps the concatenation from beginning with "null". An empty
				// JSON array returns "".
				JSONData = "";
				for (int i=0; i < jArray.length(); i++)
				{
					JSONObject json_data = jArray.getJSONObject(i);

					// Get Data
					JSONData += json_data.getInt("_id") + "@@#@@"
						+ json_data.getString("name") + "@@#@@"
						+ json_data.getString("birth_date") + "@@#@@"
						+ json_data.getString("death_date") + "@@#@@"
						+ json_data.getString("state") + "@@#@@"
						+ json_data.getString("took_office") + "@@#@@"
						+ json_data.getString("left_office") + "@@#@@"
						+ json_data.getInt("terms") + "@@#@@"
						+ json_data.getString("party") + "@@#@@"
						+ json_data.getString("fate") + "@@#@@"
						+ json_data.getString("vp_names") + "@@#@@"
						+ json_data.getString("vp_party") + "@@#@@"
						+ json_data.getString("facts") + "@@#@@"
						+ json_data.getString("states") + "@@NEXT@@";
				}
				return JSONData;
			}
			catch (JSONException e)
			{
				Log.i(TAG, "Error parsing data: " + e.toString());
				return "Error parsing data: " + e.toString();
			}
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error converting result: " + e.toString());
			return "Error converting result: " + e.toString();
		}
	}

    /**
     * Same fetch-and-flatten steps as the presidents feed, but with 11 fields per record. Here
     * president and party come before took_office, and insertVicePresident receives the fields in
     * exactly this order.
     */
    private String updateVicePresidentsTable(String URL)
   {
   		String JSONData = null;
		InputStream is = null;

		// fetch data
		try
		{
		   int timeoutConnection = 5000;
		   int timeoutSocket = 6000;
		   HttpParams httpParameters = new BasicHttpParams();
		   HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		   HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		   HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(URL);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error in http connection: " + e.toString());
			return "Error in http connection: " + e.toString();
		}

		// convert response to string
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			is.close();
			String result = sb.toString();

			// parse json data
			try
			{
				JSONArray jArray = new JSONArray(result);
				JSONData = "";
				for (int i=0; i < jArray.length(); i++)
				{
					JSONObject json_data = jArray.getJSONObject(i);

					// Get Data
					JSONData += json_data.getInt("_id") + "@@#@@"
						+ json_data.getString("name") + "@@#@@"
						+ json_data.getString("birth_date") + "@@#@@"
						+ json_data.getString("death_date") + "@@#@@"
						+ json_data.getString("state") + "@@#@@"
						+ json_data.getString("president") + "@@#@@"
						+ json_data.getString("party") + "@@#@@"
						+ json_data.getString("took_office") + "@@#@@"
						+ json_data.getString("left_office") + "@@#@@"
						+ json_data.getInt("terms") + "@@#@@"
						+ json_data.getString("fate") + "@@NEXT@@";
				}
				return JSONData;
			}
			catch (JSONException e)
			{
				Log.i(TAG, "Error parsing data: " + e.toString());
				return "Error parsing data: " + e.toString();
			}
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error converting result: " + e.toString());
			return "Error converting result: " + e.toString();
		}
	}

    /**
     * Same steps again, with four fields per record: _id, question, answer and type.
     */
    private String updateQuestionsTable(String URL)
    {
    	String JSONData = null;
		InputStream is = null;

		// fetch data
		try
		{
			int timeoutConnection = 5000;
			int timeoutSocket = 6000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(URL);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error in http connection: " + e.toString());
			return "Error in http connection: " + e.toString();
		}

		// convert response to string
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			is.close();
			String result = sb.toString();

			// parse json data
			try
			{
				JSONArray jArray = new JSONArray(result);
				JSONData = "";
				for (int i=0; i < jArray.length(); i++)
				{
					JSONObject json_data = jArray.getJSONObject(i);

					// Get Data
					JSONData += json_data.getInt("_id") + "@@#@@"
						+ json_data.getString("question") + "@@#@@"
						+ json_data.getString("answer") + "@@#@@"
						+ json_data.getInt("type") + "@@NEXT@@";
				}
				return JSONData;
			}
			catch (JSONException e)
			{
				Log.i(TAG, "Error parsing data: " + e.toString());
				return "Error parsing data: " + e.toString();
			}
		}
		catch (Exception e)
		{
			Log.i(TAG, "Error converting result: " + e.toString());
			return "Error converting result: " + e.toString();
		}
	}

    private void processPresidentData(String data)
	{
		DBAdapter db = new DBAdapter(this);
		String[] dataArray = data.split("@@NEXT@@");
		if (dataArray[0].indexOf("Error") == -1)
		{
			for (int i=0; i < dataArray.length; i++)
			{
				String[] recordArray = dataArray[i].split("@@#@@");
				try
				{
					db.open();
					db.insertPresident(recordArray);
					db.close();
					Log.i(TAG, "Record Added for " + recordArray[1]);
				}
				catch (SQLiteException e)
				{
					Log.e(TAG, e.toString());
				}
			}
		}
		else
		{
			Log.i(TAG, "Error Adding Record!");
		}
	}

    /**
     * Same per-record insert loop as processPresidentData, calling insertVicePresident.
     */
    private void processVicePresidentData(String data)
	{
		DBAdapter db = new DBAdapter(this);
		String[] dataArray = data.split("@@NEXT@@");
		if (dataArray[0].indexOf("Error") == -1)
		{
			for (int i=0; i < dataArray.length; i++)
			{
				String[] recordArray = dataArray[i].split("@@#@@");
				try
				{
					db.open();
					db.insertVicePresident(recordArray);
					db.close();
					Log.i(TAG, "Record Added for " + recordArray[1]);
				}
				catch (SQLiteException e)
				{
					Log.e(TAG, e.toString());
				}
			}
		}
		else
		{
			Log.i(TAG, "Error Adding Record!");
		}
	}

	/**
	 * Same loop again, calling insertQuestion with the four question fields.
	 */
	private void processQuestionsData(String data)
	{
		DBAdapter db = new DBAdapter(this);
		String[] dataArray = data.split("@@NEXT@@");
		if (dataArray[0].indexOf("Error") == -1)
		{
			for (int i=0; i < dataArray.length; i++)
			{
				String[] recordArray = dataArray[i].split("@@#@@");
				try
				{
					db.open();
					db.insertQuestion(recordArray);
					db.close();
					Log.i(TAG, "Record Added for " + recordArray[1]);
				}
				catch (SQLiteException e)
				{
					Log.e(TAG, e.toString());
				}
			}
		}
		else
		{
			Log.i(TAG, "Error Adding Record!");
		}
	}

	/**
	 * close sits in finally so the database is released even when the drop fails. Errors are only
	 * logged, so createTables still runs next.
	 */
	private void dropTables()
	{
		DBAdapter db = new DBAdapter(this);
		try
		{
			db.open();
			db.dropTables();
			Log.i(TAG, "Dropped Tables");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
		finally
		{
			db.close();
		}
	}

	/**
	 * Must run after dropTables and before any insert. As with dropTables, a failure is only
	 * logged and close always runs.
	 */
	private void createTables()
	{
		DBAdapter db = new DBAdapter(this);
		try
		{
			db.open();
			db.createTables();
			Log.i(TAG, "Recreated Tables");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
		finally
		{
			db.close();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back ends this activity with finish().
		finish();
	}
}
