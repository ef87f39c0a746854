/*
 * Shows a one-time registration form that asks for first name, last name and e-mail, with a
 * consent checkbox that enables the send button. Opening the form clears the FIRST_RUN preference,
 * which MainActivity reads to choose between this screen and RootListActivity. Sending checks the
 * e-mail against EMAIL_ADDRESS_PATTERN, builds a query URL from the fields and fires it with
 * RequestTask, then moves on without waiting for the reply. Cancelling goes straight to
 * RootListActivity.
 */
package com.QuaveLor.Merckllhzzo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ObavijestActivity extends Activity {
	
	private CheckBox _checkBox;
	private Button _posalji;
	private Button _odustani;
	
	private EditText _email;
	private EditText _ime;
	private EditText _prezime;
	
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
	        "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
	        "\\@" +
	        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
	        "(" +
	        "\\." +
	        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
	        ")+"
	    );
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obavijest);
		
		_ime = (EditText) findViewById(R.id.ime);
		_prezime = (EditText) findViewById(R.id.prezime);
		_email = (EditText) findViewById(R.id.email);
		
		_checkBox = (CheckBox) findViewById(R.id.check_box);
		_odustani = (Button) findViewById(R.id.btn_odustani);
		_posalji = (Button) findViewById(R.id.btn_posalji);
		
		_checkBox.setOnCheckedChangeListener(new CheckBoxListener());
		_odustani.setOnClickListener(new OdustaniBtnListener());
		_posalji.setOnClickListener(new PosaljiBtnListener());
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // The flag is cleared as soon as the form is shown, not when it is sent, so cancelling
	    // also stops the form from appearing on later launches.
	    prefs.edit().putBoolean("FIRST_RUN", false).commit();
	}

	private boolean isValidEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}
	
	private String generateUrl(){
		String email = _email.getText().toString();
		// First and last name are joined with one space into a single ime parameter. If both are
		// empty, ime is just " ".
		String ime = _ime.getText().toString()+" "+_prezime.getText().toString();
		
		return getUrlfromParams(getParams(email,ime));
	}	
	
	private static  List<NameValuePair> getParams(String email,String ime) {
	    List<NameValuePair> qparams = new ArrayList<NameValuePair>();
	    qparams.add(new BasicNameValuePair("email", email));
	    qparams.add(new BasicNameValuePair("ime", ime));

	    return qparams;
	}

	/**
	 * Form-encodes the pairs as UTF-8 into the query string, for example email=a%40b.c&ime=Ana+K,
	 * under the path /app/. Returns an empty string if the URI cannot be built.
	 */
	private static String getUrlfromParams(List<NameValuePair> qparams) {
		  URI uri = null;
		try {
			uri = URIUtils.createURI("https", "pharma-list.example", -1, "/app/",
				URLEncodedUtils.format(qparams, "UTF-8"), null);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return uri!=null ? uri.toString():"";
	}
	
	/**
	 * Sends one GET to uri[0] and ignores the response and any error, so the user gets no feedback
	 * whether the registration reached the server.
	 */
	class RequestTask extends AsyncTask<String, String, String>{ //salje podatke na server

	     @Override
	    protected String doInBackground(String... uri) {
	        HttpClient httpclient = new DefaultHttpClient();
	        try {
	            httpclient.execute(new HttpGet(uri[0]));
	        } catch (ClientProtocolException e) {
	        } catch (IOException e) {
	        }
	        httpclient.getConnectionManager().shutdown();
	        return null;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	    }
	}
	
	
	
	// odobreno
	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Sending is possible only while consent is ticked. Unticking disables the button
			// again.
			_posalji.setEnabled(isChecked); // enable botun
		}
	}

	// ne odobreno
	class OdustaniBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {				
			// Opens the list without sending anything and without finishing this form.
			Intent intent = new Intent(ObavijestActivity.this, RootListActivity.class);
			startActivity(intent);
		}
	}
	
	class PosaljiBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {		
			
			if(isValidEmail(_email.getText().toString())){   //ako je ispravan mail onda salji podatke
				// The URL is built only after the e-mail check passes. The request then runs in
				// the background while the next screen opens immediately, regardless of its
				// outcome.
				String url = generateUrl();
				
				RequestTask task = new RequestTask();
				task.execute(url);
				
				Intent intent = new Intent(ObavijestActivity.this, ListActivity.class);
				startActivity(intent);
			}
			else
				Toast.makeText(ObavijestActivity.this, "E-mail nije ispravan.", Toast.LENGTH_SHORT).show();
			}
	}

}
