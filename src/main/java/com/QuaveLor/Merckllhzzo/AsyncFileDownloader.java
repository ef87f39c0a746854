/*
 * Downloads the body of a URL into a given file on a background thread and reports the outcome
 * through a listener. The constructor stores the URL, the destination file and a listener that
 * must not be null. execute then runs doInBackground, which streams an HTTP GET response into the
 * file. It returns the file's absolute path, or null when the file ends up empty or an exception
 * occurs, and in both of those cases it calls OnBadFileDownloaded first. onPostExecute passes that
 * path or null on to the listener.
 */
package com.QuaveLor.Merckllhzzo;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AsyncFileDownloader extends AsyncTask<Void, Void, String> {

	// URL
	private String mNoteItWebUrl = "your-url.com";

	// Must be defined (file destination).
	private File mFile;

	// Must be defined (this listener is the handler to the downloaded file).
	private OnPostExecuteListener mPostExecuteListener = null;

	public AsyncFileDownloader(String noteItWebUrl, File file,
			OnPostExecuteListener listener) throws Exception {
		mNoteItWebUrl = noteItWebUrl;
		mFile = file;
		mPostExecuteListener = listener;

		// The check runs after the fields are assigned, so a null listener ends construction with
		// an exception before any task can be executed.
		if (mPostExecuteListener == null) {
			throw new Exception("Listener cannot be null.");
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// Get the file.
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(mFile);
			URL u = new URL(mNoteItWebUrl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			InputStream in = c.getInputStream();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			// read returns -1 at end of stream, and each pass writes only the bytes just read; for
			// example, a 2500-byte body may arrive as 1024, 1024 and 452.
			while ((len1 = in.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len1);
			}
			in.close();
			c.disconnect();
			// The size is read from the file on disk, so a response with no body leaves a
			// zero-length file that is treated as a bad download.
			if (mFile.length() == 0) {
				outputStream.flush();
				outputStream.close();
				if (mPostExecuteListener != null)
				mPostExecuteListener.OnBadFileDownloaded();
				return null;
			}
			outputStream.close();
			return mFile.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed download is reported like an empty one, and no path is handed on.
		try {
			if (outputStream != null)
				outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mPostExecuteListener != null)
			mPostExecuteListener.OnBadFileDownloaded();
		return null;
	}

	@Override
	protected void onPostExecute(String pdfLocalPath) {
		if (mPostExecuteListener != null)
			mPostExecuteListener.onPostExecute(pdfLocalPath);
	}

	/**
	 * Callbacks for the result of the download.
	 */
	public static interface OnPostExecuteListener {
		public void onPostExecute(String result);

		public void OnBadFileDownloaded();
	}

}
