package eu.quadanex.Tk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Takes a source URL and a destination path, and downloads to a temp file in the cache directory
 * first so the destination never holds a partial file.
 */
public class DownloadTask extends FileTransferTask {

	public DownloadTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (params.length != 2) {
			Log.e("DownloadTask", "Wrong number of parameters!");
			return false;
		}
		
    	HttpURLConnection connection = null;
    	File outputFile = null;
    	OutputStream fos = null;
    	InputStream is = null;
    	try {
			connection = (HttpURLConnection)new URL(params[0])
					.openConnection();
			connection.connect();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("DownloadTask", String.format("Response code %d!", connection.getResponseCode()));
				return false;
			}
			
			// getContentLength returns -1 when the server sends no length, so the total may be
			// unknown.
			getProgress().setTotalUnitCount(connection.getContentLength());
			
			is = connection.getInputStream();
			
			String[] split = params[1].split("/");
			// The last segment of the destination path starts the temp file prefix; the added
			// ".part" meets createTempFile's minimum of three characters for short names.
			outputFile = File.createTempFile(split[split.length - 1] + ".part", null, getContext().getCacheDir());
			fos = new FileOutputStream(outputFile);
			
			byte[] data = new byte[CHUNK_SIZE];
			int count = 0;
			long totalCount = 0;
			while ((count = is.read(data)) != -1) {
				// Cancellation is checked once per chunk; the finally block still deletes the
				// partial temp file.
				if (isCancelled()) {
					Log.w("DownloadTask", "Canceled.");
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
			
			// Clearing outputFile after the rename keeps finally from deleting the result; a failed
			// rename returns false and finally deletes the temp file.
			if (!outputFile.renameTo(new File(params[1]))) {
				return false;
			}
			outputFile = null;
			
		} catch (Exception e) {
			Log.e("DownloadTask", "Unhandled exception!", e);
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
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		return true;		
	}

}
