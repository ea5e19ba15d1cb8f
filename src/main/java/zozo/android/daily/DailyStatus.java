/*
 * Tracks when the player first and last downloaded a daily puzzle and keeps these times in a
 * private app file through Java serialization. fromFile reads the saved object back, or starts a
 * fresh status when the file is missing or unreadable, then attaches the context and file name
 * that save needs. recordDownload updates the times and saves at once.
 */
package zozo.android.daily;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Calendar;

/**
 *
 * This class formalize the daily status of the user/player
 *
 */
public class DailyStatus implements Serializable {
	private static final String TAG = "DailyStatus";
	
	private static final long serialVersionUID = 1L;

	// set to null if the user has never downloaded any daily puzzle yet
	// time is represented as milliseconds
	private Long firstDownloaded ;
	private Long lastDownloaded ; 
	
	/**
	 * These are transient, so they are not stored; fromFile has to set them again before save can
	 * open the file.
	 */
	private transient Context ctx ;
	private transient  String  file ;
	
	/**
	 * Initialize a new DailyStatus
	 * @param ctx
	 */
	private DailyStatus(Context ctx){
		Log.i(TAG, "DailyStatus created");
		this.ctx = ctx ;
		firstDownloaded = null ;
		// Starting at zero means getLastDownloadTime returns the epoch until a download is
		// recorded.
		lastDownloaded = 0l;
		
	}

	private void setFile(String file) {
		this.file = file;
	}

	/**
	 * Any failure is only logged, so the caller never learns that the save was lost.
	 */
	public void save(){
		try (FileOutputStream fos = ctx.openFileOutput(file , Context.MODE_PRIVATE)) {
			ObjectOutput out = new ObjectOutputStream(fos); 
			out.writeObject(this);
			out.close();
		} catch (FileNotFoundException e) {			 
			e.printStackTrace();
			Log.i(TAG, "save fail");
		}
		catch (IOException e) {
			Log.i(TAG, "save fail");
			e.printStackTrace();
		}catch (Exception e) {
			Log.i(TAG, "save fail");
			e.printStackTrace();
		}	
	}

	public static DailyStatus fromFile(Context ctx , String statusFile) {
		DailyStatus status;
		try (FileInputStream fis = ctx.openFileInput( statusFile )) {
			ObjectInputStream in = new ObjectInputStream(fis);
			status = (DailyStatus) in.readObject();
			in.close();		
		} catch (StreamCorruptedException e) {
			status = new DailyStatus(ctx) ;
		} catch (FileNotFoundException e) {
			status = new DailyStatus(ctx) ;
		} catch (IOException e) {
			status = new DailyStatus(ctx) ;
		} catch (ClassNotFoundException e) {
			status = new DailyStatus(ctx) ;
		}

		// Runs for both loaded and freshly created objects, since neither carries the transient
		// fields.
		status.ctx = ctx ;
		status.setFile(statusFile);
		return status ;		
	}

	/**
	 * Record the time at which a puzzle is downloaded
	 * @param downloadTime
	 */
	public void recordDownload(long downloadTime) {
		Log.i(TAG, "recordDownload:" +downloadTime) ; 
		if( firstDownloaded == null)
			firstDownloaded = downloadTime ;
		
		// Keeps the largest time seen: with lastDownloaded at 5000, recording 3000 leaves it at
		// 5000.
		if( lastDownloaded == null || downloadTime >lastDownloaded)
			lastDownloaded=downloadTime ;
		
		save() ;	 
	}

	
	public Calendar getLastDownloadTime() {
		Calendar cal = Calendar.getInstance() ;
		cal.setTimeInMillis(lastDownloaded) ;
		return cal ;
	}

}
