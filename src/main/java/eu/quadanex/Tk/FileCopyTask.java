/*
 * Copies the file at params[0] to params[1] on a background thread, in chunks, and reports the
 * bytes copied through the inherited Progress. It returns false on a wrong argument count, a
 * missing source, cancellation or any exception. On cancellation or an exception, finally deletes
 * the destination path.
 */
package eu.quadanex.Tk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyTask extends FileTransferTask {

	public FileCopyTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (params.length != 2) {
			Log.e("DownloadTask", "Wrong number of parameters!");
			return false;
		}
		
		File inputFile = new File(params[0]);
		if (!inputFile.exists()) {
			return false;
		}
		File outputFile = new File(params[1]);
		OutputStream fos = null;
    	InputStream is = null;
    	try {
			// The total is the source length, so on success the completed count reaches the total.
			getProgress().setTotalUnitCount(inputFile.length());

			is = new FileInputStream(inputFile);
			fos = new FileOutputStream(outputFile);
			
			byte[] data = new byte[CHUNK_SIZE];
			int count = 0;
			long totalCount = 0;
			while ((count = is.read(data)) != -1) {
				// Cancellation is checked once per chunk, after a read and before that chunk is
				// written.
				if (isCancelled()) {
					Log.w("FileCopyTask", "Canceled.");
					is.close();
					fos.close();
					return false;
				}
				totalCount += count;
				getProgress().setCompletedUnitCount(totalCount);
				fos.write(data, 0, count);
			}
			fos.close();
			fos = null;
			// keep the completed copy
			outputFile = null;
			
		} catch (Exception e) {
			Log.e("FileCopyTask", "Unhandled exception!", e);
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (outputFile != null) {
					outputFile.delete();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				
			}
		}
		
		return true;		
	}

}
