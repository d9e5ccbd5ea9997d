package com.taldalia.presidentsfree;

import java.util.Calendar;

public class Utility_ConvertDate {

	// convert date to abbreviated month name + add suffix to day
	public static String convertDate(String date){
		// Expects "YYYY-MM-DD"; fewer than three dash-separated fields throws
		// ArrayIndexOutOfBoundsException. Example: "1809-02-12" gives "Feb. 12th, 1809".
		String[] data = date.split("-");
		String realDate = "";
		// A year of "0000" marks an unknown date, shown as "-".
		if (data[0].equals("0000") == false){
			String month = "";
			// convert month string to abbreviated name
			month = getMonth(data[1]);
			// convert day to day+th/nd/rd/st - ex: 11=11th, 12=12th, 1=1st, 2=2nd, 3=3rd, etc.
			realDate = month + " " + Utility_ConvertNumber.convertNumber(Integer.parseInt(data[2])) + ", " + data[0];
		}else{
			realDate = "-";
		}

		return realDate;
	}
	
	// determine age
	public static String getAge(String bDate, String dDate){
		// Counts whole years; one is taken off when the end date falls before the birthday in that
		// year, e.g. 1809-02-12 to 1865-04-15 gives 56.
		int years = 0;
		// convert string to int for proper math
		String[] bData = bDate.split("-");
		String[] dData = dDate.split("-");
			int bYear = Integer.parseInt(bData[0]);		// birth year
		    int bMonth= Integer.parseInt(bData[1]);		// birth month
		    int bDay= Integer.parseInt(bData[2]);			// birth day
		    int dYear = Integer.parseInt(dData[0]);		// death year
		    int dMonth= Integer.parseInt(dData[1])	;	// death month
		    int dDay= Integer.parseInt(dData[2]);			// death day

		    
		// a death year of 0 means they are still alive, so measure against today's date
		    if (dYear == 0){
		    	Calendar c = Calendar.getInstance();
		    	int year=c.get(Calendar.YEAR);
		    	// Calendar.MONTH is zero-based, so add 1 to compare with the 1-12 months in the
		    	// input.
		    	int month=c.get(Calendar.MONTH)+1;
		    	int day = c.get(Calendar.DAY_OF_MONTH);
		    	years = year - bYear;
		    	if (bMonth > month)
		    		years=years-1;
		    	else if (bMonth == month){
		    		if (bDay > day )
		    			years=years-1;
		    	}
		    } else{
		    	// get years alive
		    	years = dYear - bYear;
				if(bMonth>dMonth)
					years=years-1;
				else if(dMonth==bMonth)
					if(bDay>dDay)
					years=years-1;
		    }
		return Integer.toString(years);
	}

	/**
	 * Accepts months with or without a leading zero; anything else yields "Error".
	 */
	private static String getMonth(String month){
		String m = "";
		// convert number to shortened month name
		if (month.equals("01") || month.equals("1"))
			m="Jan.";
		else if (month.equals("02") || month.equals("2"))
			m="Feb.";
		else if (month.equals("03") || month.equals("3"))
			m="Mar.";
		else if (month.equals("04") || month.equals("4"))
			m="Apr.";
		else if (month.equals("05") || month.equals("5"))
			m="May";
		else if (month.equals("06") || month.equals("6"))
			m="Jun.";
		else if (month.equals("07") || month.equals("7"))
			m="Jul.";
		else if (month.equals("08") || month.equals("8"))
			m="Aug.";
		else if (month.equals("09") || month.equals("9"))
			m="Sep.";
		else if (month.equals("10"))
			m="Oct.";
		else if (month.equals("11"))
			m="Nov.";
		else if (month.equals("12"))
			m="Dec.";
		else m="Error";
		return m;
	}
}
