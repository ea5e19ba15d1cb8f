package zozo.android.daily;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zozo.android.common.globalconf.GlobalConf;
import zozo.android.common.utils.NetworkConnectionDetector;
import zozo.android.common.utils.StdRandom;
import zozo.android.model.Puzzle;

public class DailyUtils {
	
	private static final String TAG = "DayilyUtils";
	/**
	 * The id of the first puzzle
	 */
	public static final int DAILY_BASE_ID = 1000000 ;
	
	/**
	 * Equals the number of RelativeDay constants.
	 */
	public static final int NUM_OF_PUZZLES = 3;
	
	private static final String urlBase = GlobalConf.SERVER + "sevenwords/daily/";
	
	
	/**
	 * return the date which is numOfDays days before 'date'
	 * @param d
	 * @param numOfDays
	 * @return the adjusted date
	 */
	private static Date getDateBefor( Date d , int numOfDays ){
		Calendar c = Calendar.getInstance() ;
		c.setTime(d) ;
		// DAY_OF_YEAR arithmetic rolls across years: one day before the first of January is the
		// last day of the previous year.
		c.add(Calendar.DAY_OF_YEAR,-numOfDays) ;
		return c.getTime() ;
	}
	
	
	
	/**
	 * Return a textual representation of the date day of the week
	 * @param date
	 * @return
	 */
	private static String dateToDayName( Date date ){
		// Day names are always Arabic, whatever the device locale.
		SimpleDateFormat sd = new SimpleDateFormat( "EEE" , new Locale("ar") );
		return sd.format(date) ;
	}
	
	/**
	 * return the name of the file corresponding to the given date
	 * without any path
	 * @param date
	 * @return the correspoding file name
	 */
	public static String dateToFileName( Date date ){
		// Locale.US keeps the digits ASCII so the name matches the server file on any device; day
		// and month are zero-padded.
		SimpleDateFormat sdf = new SimpleDateFormat ( "dd_MM_yyyy" , Locale.US); 
		return "puzzle_" + sdf.format( date ) + ".txt";
	}
	
	
	/**
	 * Return whether there is a connection available or not
	 * @return true if a connection is available otherwise false
	 */
	public static boolean checkConnection(final Context ctx ){
		// When offline this also shows a dialog on ctx that the back key cannot dismiss; its
		// button only closes it.
		boolean isConnected =true ; 
		NetworkConnectionDetector ntc = new NetworkConnectionDetector(ctx);
		if ( !ntc.isConnected()) {   
				isConnected = false ;

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
			    alertDialogBuilder.setTitle("خطأ!!");
			    // set dialog message
			    String msgBody= "لتحميل مرحلة جديدة عليك ان تكون متصل بالانترنت" ;
			    alertDialogBuilder.setMessage(msgBody).setCancelable(false).setNegativeButton("إغلاق",new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,int id) {}
			     });
			    // create alert dialog
			    AlertDialog alertDialog = alertDialogBuilder.create();
			    alertDialog.show(); 
		}
		return isConnected ; 
	}
	
	/**
	 * Return a representation of the number of days between start and end 
	 * @param s
	 * @param e
	 * @return
	 */
	public static int diffInDays(Calendar s, Calendar e) {
		Log.i(TAG, "start:"+calendarToString(s) ) ;
		Log.i(TAG, "end:"+calendarToString(e) ) ;
		
		int startYear = s.get(Calendar.YEAR)  ;
		int endYear = e.get(Calendar.YEAR) ;
		
		// Only calendar fields are compared, so time of day is ignored: 23:59 and 00:01 on the
		// next day differ by 1.
		int days = e.get(Calendar.DAY_OF_YEAR) - s.get(Calendar.DAY_OF_YEAR)  ;
		
		int diff ;
		if( startYear == endYear ){
			diff=days ;
		}
		else {
			// Leap days between the years count forward, or backward when end is before start.
			diff= (endYear-startYear)*365 + getNumOfLeapYears1(startYear, endYear-1)
					- getNumOfLeapYears1(endYear, startYear-1) + days  ;	
		}
		Log.i(TAG, "diff: " +  diff );
		return diff ;
	}
	
	public static Calendar dateToCalendar( Date date){
		Calendar c = Calendar.getInstance() ;
		c.setTime(date);
		return c;
	}
	
	
	public static String calendarToString( Calendar c ){
		SimpleDateFormat sdf = new SimpleDateFormat("H:m:s dd-M-yyyy", Locale.getDefault());
		return sdf.format(c.getTime());
	}
	
	/**
	 * Return the number of leap years in the period from
	 * fromYear to endYear inclusive in O(1) - fast
	 * Counts every year divisible by 4 as a leap year
	 * @param fromYear
	 * @param endYear
	 * @return
	 */
	private static int getNumOfLeapYears1( int fromYear , int endYear  ){
		// Rounds fromYear up and endYear down to multiples of 4; for 1 to 10 this gives 4 and 8,
		// so (8-4)/4+1 = 2.
		int lastYear = (fromYear+3)/4 *4 ; 
		int firstYear = endYear / 4 *4 ;
		// No multiple of 4 in the range, including an empty range, gives 0.
		if( lastYear > firstYear )
			return 0;
		return (firstYear-lastYear)/4 +1 ;
	}
	
	
	/**
	 * Return the number of leap years in the period from
	 * startYear to endYear inclusive by iterating over the years
	 * Counts every year divisible by 4 as a leap year
	 * @param startYear
	 * @param endYear
	 * @return
	 */
	private static int getNumOfLeapYears2( int startYear , int endYear  ){
		int ans = 0 ; 
		for( int year=startYear ; year<=endYear ; year++ )
			if( year%4==0 )
				ans++ ;
		return ans ;
	}
	
	
	
	
	/**
	 * Checks the two leap counters against each other on 1000 random ranges with d2 > d1, logging
	 * mismatches as errors.
	 */
	private static void leapTest(){
		for( int i=0 ; i<1000 ; ++i ){
			int d1 = StdRandom.uniform(0, 1000) ;
			int d2 = StdRandom.uniform(d1+1, 1100) ;
			int ans1 = getNumOfLeapYears1(d1, d2) ;
			int ans2 = getNumOfLeapYears2(d1, d2) ;
			if( ans1 != ans2)
				Log.e(TAG, d1+":"+d2+"=="+ans1+":"+ans2) ;
			else 
				Log.i(TAG, d1+":"+d2+"=="+ans1+":"+ans2) ;
		}
	}
	
	public static int getPuzzleOrder( Puzzle puzz ){
		// Order is the offset from DAILY_BASE_ID, so id 1000000 gives 0.
		return puzz.getId()-DAILY_BASE_ID ;
	}
	
	// Enum representing some dates relative to some date 
	public static enum RelativeDay{
		TODAY {
			@Override
			String getPresentiveName( Date today ) {
				return "اليوم" ; 
			}
			@Override
			String getUrl(Date today) {
				// The stored file name is the part after the last slash, so dateToFileName must
				// not contain a slash.
				return urlBase+ dateToFileName(today) ;
			}
		},
		
		YESTERDAY{
			@Override
			String getPresentiveName(Date today) {
				return dateToDayName( getDateBefor(today,1) ) ;
			}
			@Override
			String getUrl(Date today) {
				return urlBase+ dateToFileName(getDateBefor(today,1)) ;
			}
		},
		
		BEFORE_YESTERDAY{
			@Override
			String getPresentiveName(Date today) {
				return dateToDayName( getDateBefor(today,2) ) ;
			}
			@Override
			String getUrl(Date today) {
				return urlBase+ dateToFileName(getDateBefor(today,2)) ;
			}
		} ;
		
		abstract String getPresentiveName( Date today );
		abstract String getUrl( Date today ) ;
	}
}
