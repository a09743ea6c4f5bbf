/*
 * Computes a message digest of a file on a background thread. params[0] is the file path and
 * params[1] the algorithm name given to MessageDigest.getInstance. The file is fed in chunks of
 * 128 KiB. An unknown algorithm or an I/O error yields null.
 */
package eu.quadanex.Tk;

import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestFileTask extends AsyncTask<String, Void, byte[]> {

	private final static int CHUNK_SIZE = 1024*128;

	@Override
	protected byte[] doInBackground(String... params) {
		
		InputStream		is = null;
		try {
			is = new FileInputStream(params[0]);
			MessageDigest 	md = MessageDigest.getInstance(params[1]);
			
			byte[]	bytes = new byte[CHUNK_SIZE];
			int		numBytes;
			
			while ((numBytes = is.read(bytes)) != -1) {
				md.update(bytes, 0, numBytes);
			}
			is.close();
			
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}

		return null;
	}

}
