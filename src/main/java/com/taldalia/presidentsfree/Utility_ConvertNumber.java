package com.taldalia.presidentsfree;

public class Utility_ConvertNumber {
	/**
	 * Suffix follows the last digit; 11, 12 and 13 are forced to "th". Example: 22 gives "22nd",
	 * 12 gives "12th".
	 */
	public static String convertNumber(int number){
		String string = Integer.toString(number);		// convert to string so we can parse last number
		String number2;									// store final string in a variable
		// determine what the suffix for each number is
		if (string.endsWith("1"))
			number2=Integer.toString(number)+"st";
		else if (string.endsWith("2"))
			number2=Integer.toString(number)+"nd";
		else if (string.endsWith("3"))
			number2=Integer.toString(number)+"rd";
		else number2 = Integer.toString(number)+"th";
		
		// exceptions to above suffix rules: 11th, 12th, 13th
		if(number==11 || number==12 || number==13)
			number2=Integer.toString(number)+"th";
	
		return number2;
	}

}
