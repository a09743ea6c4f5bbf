/*
 * Base for file transfer tasks. It holds a Context and a Progress, and keeps the CPU awake with a
 * partial wake lock that onPreExecute acquires and that onPostExecute or onCancelled releases.
 * Subclasses implement doInBackground, which takes string parameters and returns whether it
 * succeeded.
 */
package eu.quadanex.Tk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

public abstract class FileTransferTask extends AsyncTask<String, Progress, Boolean> {

	/**
	 * A 4 KiB buffer size shared by the subclasses.
	 */
	protected final static int CHUNK_SIZE = 1024*4;

	private Context m_context;
	private PowerManager.WakeLock m_wakeLock;
	
	private Progress m_progress;
	
	public FileTransferTask(Context context) {
		super();
		m_context = context;
		m_progress = new Progress();
	}
	
	public Context getContext() { return m_context; }	
	public Progress getProgress() { return m_progress; }
	
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		
		PowerManager pm = (PowerManager) m_context.getSystemService(Context.POWER_SERVICE);
        m_wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        m_wakeLock.acquire();
	}

	@Override
    protected void onPostExecute(Boolean result) {
		m_wakeLock.release();
	}
	
	@Override
	protected void onCancelled(Boolean result) {
		m_wakeLock.release();
	}
	
	@Override
	abstract protected Boolean doInBackground(String... params);
}
