/*
 * Maps a whole number to a drawable resource id through two separate if/else chains, one for each
 * of two numbered tables, with no state shared between them. Each chain tests the number in
 * ascending order and stops at the first match. Any number outside a table's range falls through
 * to R.drawable.noimage. Some resources appear in both tables under different numbers, so a
 * resource id does not tell which table or number produced it.
 */
package com.taldalia.presidentsfree;

/**
 * Holds only static lookups and no fields, so callers use it without creating an instance.
 */
public class Utility_GetImage {

	/**
	 * Covers ids 1 through 44. Zero, negatives and anything from 45 up all return
	 * R.drawable.noimage rather than failing. Ids 22 and 24 both return pres_grover_cleveland, so
	 * those two positions show the same picture. updateDisplay passes mCURRENT_RECORD here, so
	 * database record ids must use this same numbering.
	 */
	public static int getPresidentImageFromString(int id) {
		
		// This 0 is never returned, because every path through the chain below assigns image, the
		// final else included.
		int image = 0;
		
		// Example: id 16 fails the first fifteen tests and returns pres_abraham_lincoln. Id 45
		// fails all 44 and reaches the noimage branch.
		if (id == 1) 
			image = R.drawable.pres_george_washington;
		else if (id == 2) 
			image = R.drawable.pres_john_adams;
		else if (id == 3) 
			image = R.drawable.pres_thomas_jefferson;
		else if (id == 4) 
			image = R.drawable.pres_james_madison;
		else if (id == 5) 
			image = R.drawable.pres_james_monroe;
		else if (id == 6) 
			image = R.drawable.pres_john_q_adams;
		else if (id == 7) 
			image = R.drawable.pres_andrew_jackson;
		else if (id == 8) 
			image = R.drawable.pres_martin_van_buren;
		else if (id == 9) 
			image = R.drawable.pres_william_harrison;
		else if (id == 10) 
			image = R.drawable.pres_john_tyler;
		else if (id == 11) 
			image = R.drawable.pres_james_polk;
		else if (id == 12) 
			image = R.drawable.pres_zachary_taylor;
		else if (id == 13) 
			image = R.drawable.pres_millard_fillmore;
		else if (id == 14) 
			image = R.drawable.pres_franklin_pierce;
		else if (id == 15) 
			image = R.drawable.pres_james_buchanan;
		else if (id == 16) 
			image = R.drawable.pres_abraham_lincoln;
		else if (id == 17) 
			image = R.drawable.pres_andrew_johnson;
		else if (id == 18) 
			image = R.drawable.pres_ulysses_grant;
		else if (id == 19) 
			image = R.drawable.pres_rutherford_hayes;
		else if (id == 20) 
			image = R.drawable.pres_james_garfield;
		else if (id == 21) 
			image = R.drawable.pres_chester_arthur;
		else if (id == 22) 
			image = R.drawable.pres_grover_cleveland;
		else if (id == 23) 
			image = R.drawable.pres_benjamin_harrison;
		else if (id == 24) 
			image = R.drawable.pres_grover_cleveland;
		else if (id == 25) 
			image = R.drawable.pres_william_mckinley;
		else if (id == 26) 
			image = R.drawable.pres_theodore_roosevelt;
		else if (id == 27) 
			image = R.drawable.pres_william_taft;
		else if (id == 28) 
			image = R.drawable.pres_woodrow_wilson;
		else if (id == 29) 
			image = R.drawable.pres_warren_harding;
		else if (id == 30) 
			image = R.drawable.pres_calvin_coolidge;
		else if (id == 31) 
			image = R.drawable.pres_herbert_hoover;
		else if (id == 32) 
			image = R.drawable.pres_franklin_roosevelt;
		else if (id == 33) 
			image = R.drawable.pres_harry_truman;
		else if (id == 34) 
			image = R.drawable.pres_dwight_eisenhower;
		else if (id == 35) 
			image = R.drawable.pres_john_kennedy;
		else if (id == 36) 
			image = R.drawable.pres_lyndon_johnson;
		else if (id == 37) 
			image = R.drawable.pres_richard_nixon;
		else if (id == 38) 
			image = R.drawable.pres_gerald_ford;
		else if (id == 39) 
			image = R.drawable.pres_jimmy_carter;
		else if (id == 40) 
			image = R.drawable.pres_ronald_reagan;
		else if (id == 41) 
			image = R.drawable.pres_george_h_w_bush;
		else if (id == 42) 
			image = R.drawable.pres_bill_clinton;
		else if (id == 43) 
			image = R.drawable.pres_george_w_bush;
		else if (id == 44) 
			image = R.drawable.pres_barack_obama;	
		else
			image = R.drawable.noimage;
					
		return image;
	}
	
    /**
     * Covers ids 1 through 47, and any other value returns R.drawable.noimage. Its numbering is
     * independent of the first table: several entries reuse pres_ drawables, such as id 1
     * returning pres_john_adams, which the first table returns for id 2.
     */
    public static int getVicePresidentImageFromString(int id) {
    	
    	int image = 0;
    	
    	// Example: id 8 returns pres_martin_van_buren, the same resource as id 8 in the first
    	// table. Id 16 returns pres_andrew_johnson, which the first table returns for 17.
    	if (id == 1)
    		image = R.drawable.pres_john_adams;
    	else if (id == 2)
    		image = R.drawable.pres_thomas_jefferson;
    	else if (id == 3)
    		image = R.drawable.vp_aaron_burr;
    	else if (id == 4)
    		image = R.drawable.vp_george_clinton;
    	else if (id == 5)
    		image = R.drawable.vp_elbridge_gerry;
    	else if (id == 6)
    		image = R.drawable.vp_daniel_tompkins;
    	else if (id == 7)
    		image = R.drawable.vp_john_calhoun;
    	else if (id == 8)
    		image = R.drawable.pres_martin_van_buren;
    	else if (id == 9)
    		image = R.drawable.vp_richard_johnson;
    	else if (id == 10)
    		image = R.drawable.pres_john_tyler;
    	else if (id == 11)
    		image = R.drawable.vp_george_dallas;
    	else if (id == 12)
    		image = R.drawable.pres_millard_fillmore;
    	else if (id == 13)
    		image = R.drawable.vp_william_king;
    	else if (id == 14)
    		image = R.drawable.vp_john_breckinridge;
    	else if (id == 15)
    		image = R.drawable.vp_hannibal_hamlin;
    	else if (id == 16)
    		image = R.drawable.pres_andrew_johnson;
    	else if (id == 17)
    		image = R.drawable.vp_schuyler_colfax;
    	else if (id == 18)
    		image = R.drawable.vp_henry_wilson;
    	else if (id == 19)
    		image = R.drawable.vp_william_wheeler;
    	else if (id == 20)
    		image = R.drawable.pres_chester_arthur;
    	else if (id == 21)
    		image = R.drawable.vp_thomas_hendricks;
    	else if (id == 22)
    		image = R.drawable.vp_levi_morton;
    	else if (id == 23)
    		image = R.drawable.vp_adlai_stevenson;
    	else if (id == 24)
    		image = R.drawable.vp_garret_hobart;
    	else if (id == 25)
    		image = R.drawable.pres_theodore_roosevelt;
    	else if (id == 26)
    		image = R.drawable.vp_charles_fairbanks;
    	else if (id == 27)
    		image = R.drawable.vp_james_sherman;
    	else if (id == 28)
    		image = R.drawable.vp_thomas_marshall;
    	else if (id == 29)
    		image = R.drawable.pres_calvin_coolidge;
    	else if (id == 30)
    		image = R.drawable.vp_charles_dawes;
    	else if (id == 31)
    		image = R.drawable.vp_charles_curtis;
    	else if (id == 32)
    		image = R.drawable.vp_john_garner;
    	else if (id == 33)
    		image = R.drawable.vp_henry_wallace;
    	else if (id == 34)
    		image = R.drawable.pres_harry_truman;
    	else if (id == 35)
    		image = R.drawable.vp_alben_barkley;
    	else if (id == 36)
    		image = R.drawable.pres_richard_nixon;
    	else if (id == 37)
    		image = R.drawable.pres_lyndon_johnson;
    	else if (id == 38)
    		image = R.drawable.vp_hubert_humphrey;
    	else if (id == 39)
    		image = R.drawable.vp_spiro_agnew;
    	else if (id == 40)
    		image = R.drawable.pres_gerald_ford;
    	else if (id == 41)
    		image = R.drawable.vp_nelson_rockefeller;
    	else if (id == 42)
    		image = R.drawable.vp_walter_mondale;
    	else if (id == 43)
    		image = R.drawable.pres_george_h_w_bush;
    	else if (id == 44)
    		image = R.drawable.vp_dan_quayle;
    	else if (id == 45)
    		image = R.drawable.vp_al_gore;
    	else if (id == 46)
    		image = R.drawable.vp_dick_cheney;
    	else if (id == 47)
    		image = R.drawable.vp_joe_biden;
    	else
    		image = R.drawable.noimage;
    	
    	return image;
    }
}
