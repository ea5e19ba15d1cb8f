package zozo.android.daily;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import zozo.android.util.Base64;
import zozo.android.util.Base64DecoderException;

public class Decoder {
	private static final String TAG="Decoder";
	
	/**
	 * The first two characters are dropped, the rest Base64-decoded and read as UTF-8.
	 */
	public static String decode( String input  ) throws
						Base64DecoderException, UnsupportedEncodingException{
		// first filtering 
		byte[] decodedBtyes =Base64.decode( preDecodeFilter( input) ) ;
	    return new String(decodedBtyes, "UTF-8");
	}	
	
	/**
	 * Logs the input and returns it unchanged
	 * @param input
	 * @return the input as is
	 * @throws Base64DecoderException
	 * @throws UnsupportedEncodingException
	 */
	public static String decode2( String input  ) throws
		Base64DecoderException, UnsupportedEncodingException{
		// Logs the whole input unchanged.
		Log.i(TAG, "input (encoded):" + input );
		return input ;
	}
	
	/**
	 * Drops the first two characters of the input
	 * @param in
	 * @return
	 */
	private static String preDecodeFilter( String in ){
		// Input shorter than two characters throws StringIndexOutOfBoundsException.
		return in.substring(2, in.length())  ;
	}
}
