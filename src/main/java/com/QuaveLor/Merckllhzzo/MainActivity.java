/*
 * Shows a splash screen with a sized logo and a static HTML information text, and loads the
 * medicines data before the user can continue. onCreate disables the continue button and starts
 * LoadJSONFromInternalStorage. That task reads the locally cached JSON and hands it to
 * InitializeInBackground, or hands over an empty string so the bundled data is parsed instead.
 * InitializeInBackground fills Lijekovi, sorts it and then re-enables the button. After the local
 * read, LoadJSONFromWeb always downloads a fresh copy and caches it for a later launch. After the
 * button has opened the next screen, onResume finishes this activity when the user comes back.
 */
package com.QuaveLor.Merckllhzzo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends Activity  {
	/**
	 * Name of the private cache file. saveJSONtoInternalStorage writes it and
	 * LoadJSONFromInternalStorage reads it, so both must use this same name.
	 */
	static final String JSON_ON_INTERNAL_STORAGE = "podatci2.json";
	/**
	 * Address fetched by LoadJSONFromWeb. Only a response that parses as a JSON array is cached.
	 */
	static final String DATA_LINK = "https://www.pharma-list.example/llhzzo/data/data.json";
	
	private Button zatvoriButton;
	private ProgressBar spinner;
	/**
	 * Set when the user leaves through the continue button. onResume checks it to close this
	 * screen on return.
	 */
	private boolean isOpenedList = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ImageView logo = (ImageView) findViewById(R.id.imageView1);
		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics outMetrics = new DisplayMetrics (); 
		display.getMetrics(outMetrics);

		float scWidth = outMetrics.widthPixels;
		
		// The logo is 20 px narrower than the screen and half as tall as it is wide. For example,
		// a widthPixels of 1080 gives 1060 x 530.
		logo.getLayoutParams().width  = (int) scWidth-20;
		logo.getLayoutParams().height  = (int) ((scWidth-20)*0.5f);
		
		zatvoriButton = (Button) findViewById(R.id.button1);
		
		zatvoriButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Must be set before startActivity, because this activity is resumed with the flag
				// already true when the user navigates back.
				isOpenedList = true;
				// The registration form comes first until it has been opened once (FIRST_RUN).
				boolean firstRun = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("FIRST_RUN", true);
				Intent intent = new Intent(MainActivity.this, firstRun ? ObavijestActivity.class : RootListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
			}
		});
		
		WebView webview = (WebView) findViewById(R.id.webView1);
		String sadrzaj = "<html> <head> <title></title> <style type=\"text/css\">BODY {font-family:Helvetica; font-size: 14px; color:#666666;}</style> </head> <body> <p> <p><b><span style=\"color:red;\">PROJEKT:</span> ON-HAND LISTA LIJEKOVA HZZO-a </b> tvrtke Primjer d.o.o. (idejno rješenje–dr. med. Marko Kovač, specijalist pulmolog, Klinika za plućne bolesti, KBC Split)</p> <p><b>LISTA LIJEKOVA HRVATSKOG ZAVODA ZDRAVSTVENOG OSIGURANJA <span style=\"color:red;\">+SPC* </span> (SAŽETAK OPISA SVOJSTAVA LIJEKA)</b></p> <p><b><i><span style=\"color:red;\">* Sažetak opisa svojstava lijeka</span></i></b> jest stručna informacija o lijeku odobrena u postupku davanja odobrenja i namijenjena je zdravstvenim radnicima. Koristi se i kao izvor podataka za izradu upute o lijeku za krajnjega korisnika i označivanje lijeka.</p> <p><b><span style=\"color:red;\">Skraćeni naziv:</span> LISTA LIJEKOVA HZZO-a</b></p> <p><b><span style=\"color:red;\">Namijenjeno:</span> Aplikacija sadrži podatke koji su namijenjeni liječnicima primarne zaštite, specijalistima, subspecijalistima, studentima, stažistima i specijalizantima, farmaceutima pa je za pregledavanje potrebna prijava ili registracija.</b></p> <p>Ovo je mobilna (On-Hand) aplikacija za pretraživanje LISTE LIJEKOVA HRVATSKOG ZAVODA ZDRAVSTVENOG OSIGURANJE. (LLHZZO-a).</p> <p><b><span style=\"color:red;\">Upute korisnicima:</span> </b>Lista se može pretraživati po generičkom nazivu (INN = internacionalni nezaštićeni nazivi), zaštićenom nazivu, farmakoterapijskoj skupini i proizvođaču.</p> <p>Za svaki lijek navedena je i cijena u kunama. Za lijekove na Dopunskoj listi navedena je cijena koju plaća HZZO i doplata pacijenta.</p> <p>Lijekovi na <b><span style=\"color:black;\">OSNOVNOJ LISTI<span></b> označeni su <b><span style=\"color:black;\">crnom bojom<span></b> a lijekovi s <b><span style=\"color:red;\">DOPUNSKE LISTE crvenom</span></b>.</p> <p>Pretraživanje omogućava i prikaz tzv. <b><span style=\"color:black;\">„paralela“<span></b> (paralelni lijek je lijek istog sastava, ali od drugog proizvođača, dakle ima drugačije „zaštićeno ime“, no sadrži istu djelatnu tvar, u istom ljekovitom obliku i jednake je jačine) i <b><span style=\"color:black;\">„srodnika“<span></b> (srodnik je lijek koji nije istog sastava, ali je iz iste farmakoterapijske skupine).</p> <p><span style=\"color:red;\"><b>SAŽETAK UPUTA ZA PRETRAŽIVANJE APLKACIJE LL-HZZO-a:</b></span> <ol> <li>osnovna lista = tekst prikazan <b><span style=\"color:black;\">crnom<span></b> bojom</li> <li>dopunska lista = tekst prikazan <b><span style=\"color:red;\">crvenom</span></b> bojom</li> <li>generički naziv (INN = internacionalni nezaštićeni nazivi)</li> <li>zaštićeni naziv (tvorničko ime)</li> <li>proizvođač</li> <li>farmakoterapijska skupina</li> <li>paralele (lijek istog sastava, ali od drugog proizvođača, dakle ima drugačije „zaštićeno ime“, no sadrži istu djelatnu tvar, u istom ljekovitom obliku i jednake je jačine)</li> <li>srodnici (lijek koji nije istog sastava, ali je iz iste farmakoterapijske skupine)</li> <li>cijene (koju plaća HZZO i doplata pacijenta)</li> </ol> </p> <p style=\"color:red;font-weight:bold;\">NAČIN PRETRAŽIVANJA – PADAJUĆE LISTE:</p> <p>Pretraživanje liste lijekova Hrvatskog zavoda za zdravstveno osiguranje moguće je vršiti prema više različitih kriterija koji su unaprijed određeni, a to su:</p> <ul> <li>GLAVNO KAZALO (sadrži sve kriterije pretraživanja)</li> <li>PROIZVOĐAČI</li> <li>ZAŠTIĆENI NAZIVI</li> <li>GENERIČKI NAZIVI</li> <li>FARMAKOTERAPIJSKE SKUPINE</li> <li>OSNOVNA LISTA</li> <li>DOPUNSKA LISTA</li> <li> PAMETNO PRETRAŽIVANJE (SMART SEARCH): <ol> <li>PARALELE</li> <li>SRODNICI</li> </ol> </li> </ul> <p><b><u><span style=\"color:black;\">Napomena:</span></u></b> Aplikacija će se osvježavati sukladno promjenama na Listi lijekova HZZO-a.</p> </body> </html>";
		// A null base URL means the HTML has no origin for relative links. The text is passed as
		// UTF-8 so its accented characters survive.
		webview.loadDataWithBaseURL(null, sadrzaj, "text/html", "UTF-8", null);
		
		// The user cannot leave until InitializeInBackground's onPostExecute enables the button
		// again, so Lijekovi is populated before any list screen reads it.
		zatvoriButton.setEnabled(false);
		spinner = (ProgressBar) findViewById(R.id.progressBar);
		
		LoadJSONFromInternalStorage taskLocal = new LoadJSONFromInternalStorage();
		// Starts the load chain: local file, then parsing (local or bundled data), with a web
		// refresh started in parallel after the local read.
		taskLocal.execute(JSON_ON_INTERNAL_STORAGE);
	}
	
	
	/**
	 * Writes on a plain background thread, and the caller does not wait for it. MODE_PRIVATE
	 * replaces any earlier file. Failures are only printed, so the old cache, if any, stays in
	 * place when openFileOutput fails.
	 */
	private void saveJSONtoInternalStorage(final String json,final String fileName) {
		new Thread(new Runnable() {

		    @Override
		    public void run() {
		        try {
		  		  	FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			  		fos.write(json.getBytes());
			  		fos.close();
		        } catch (FileNotFoundException e) {
		            e.printStackTrace();
		        }
		        catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		}).start();	
		
	}
	
	
	/**
	 * Returns the cached file contents, or an empty string when no file exists or it cannot be
	 * read. Its onPostExecute uses the empty string to choose the bundled data.
	 */
	private class LoadJSONFromInternalStorage extends AsyncTask<String, Void, String> {  //load podatke od internala
	    
		@Override
	    protected String doInBackground(String... fileNames) {
	        StringBuilder builder = new StringBuilder();
	        // fileNames[0] is read before the loop, so the task must be started with at least one
	        // argument.
	        System.out.println("JSON SA INTERNALA UCITAVAM "+fileNames[0]);
	        for (String fileName : fileNames) {
		    	try {
		  		  FileInputStream in = openFileInput(fileName);
		  		  InputStreamReader inputStreamReader = new InputStreamReader(in);
		  		  BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		  		  String line;
		  		  while ((line = bufferedReader.readLine()) != null){		
		  			  // readLine strips the line breaks, so the lines are joined without
		  			  // separators. That is harmless for JSON, where newlines are only whitespace.
		  			  builder.append(line);
		  		  }
		  		  bufferedReader.close();
		  		}
		  		catch (FileNotFoundException e) {
		  		  e.printStackTrace();
		  		}
		  		catch (IOException e) {
		  		  e.printStackTrace();
		  		} 
			}
	 
	        return builder.toString();
	    }

	    protected void onPostExecute(String result) {
	        // doInBackground always returns a builder's string, so in practice only the empty case
	        // reaches the fallback branch. An empty string then makes InitializeInBackground parse
	        // the bundled data.
	        if(result==null || result.length()==0 ||result.equals("")){   //ako json nije procitan sa internala 
	        	System.out.println("JSON SA INTERNALA UCITAN I NULL JE");
	        	InitializeInBackground taskInternal = new InitializeInBackground();
	    		taskInternal.execute("");  //uzmi iz assetsa
	        }
	        else	{
	        	System.out.println("JSON SA INTERNALA UCITAN I DOBAR JE");
	        	InitializeInBackground taskInternal = new InitializeInBackground();  //stavi u kontrole
	        	taskInternal.execute(result);
	        }		
	        
	        //OVO MOZE SVAKAKO 		
	        LoadJSONFromWeb taskWeb = new LoadJSONFromWeb();
			// Runs whichever branch was taken above. The download only refreshes the cache file,
			// and this activity parses that file only on a later onCreate.
			taskWeb.execute(DATA_LINK);
	    }
		
	}
	
	/**
	 * Downloads the data and caches it only when it is valid JSON. A failed or partial fetch
	 * leaves the existing cache untouched.
	 */
	private class LoadJSONFromWeb extends AsyncTask<String, Void, String> {  //load podatke od neta
	    
		@Override
	    protected String doInBackground(String... urls) {
	        StringBuilder builder = new StringBuilder();
	        System.out.println("UCITAVMAM SA WEBA SADA");
	        for (String url : urls) {
		    	HttpClient httpclient = new DefaultHttpClient();

		        HttpGet httpget = new HttpGet(url);
		        
		        try {
		            HttpResponse response = httpclient.execute(httpget);
		            StatusLine statusLine = response.getStatusLine();
		        	
		            // Any status other than 200 adds nothing, so the task returns an empty string
		            // and no cache write happens.
		            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
		                HttpEntity entity = response.getEntity();
		                InputStream content = entity.getContent();
		                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		                String line;
		                while((line = reader.readLine()) != null) {
		                    builder.append(line);
		                }
		                reader.close();
		            } 
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		        // Shuts the connection manager down whether or not the request succeeded, since it
		        // runs after the try/catch.
		        httpclient.getConnectionManager().shutdown();
			}
	 
	        return builder.toString(); //svakako vrati sto je nadeno
	    }
		
		
	    protected void onPostExecute(String result) {
	        // An empty string (failed download) is skipped here. Longer text that is not a JSON
	        // array, such as an HTML error page, is rejected by the JSONArray parse below before
	        // it can overwrite the cache.
	        if(result!=null && result.length()>3){  //skinuo skroz odnekud dobro nesto
	        	try {
	                new JSONArray(result);
	                System.out.println("JSON SA WEBA UCITAN");
	                saveJSONtoInternalStorage(result,JSON_ON_INTERNAL_STORAGE); //brise vec postojece
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	
	/**
	 * Parses either the given JSON text or the bundled data into Lijekovi and sorts it by price,
	 * then unlocks the continue button.
	 */
	private class InitializeInBackground extends AsyncTask<String, Void, String> {  //od stringa velicine mince ili vise pokusa da rastavi JSON 
	    
		@Override
	    protected String doInBackground(String... jsons) {
			
			for (String json : jsons) {
				// Text of three characters or fewer, including the empty string sent when no cache
				// exists, falls back to Lijekovi.ReadFromJSON. Each caller here passes exactly one
				// string, so jsons[0] is the same value as json.
				if(json.length()>3){
					System.out.println("Parsiram JSON FROM INTERNAL");
					Lijekovi.ReadFromInternalStorageJSON(MainActivity.this,jsons[0]);
					Lijekovi.SortListByCijena();
				}
				else{
					System.out.println("Parsiram JSON FROM ASSETS");
					Lijekovi.ReadFromJSON(MainActivity.this);
					Lijekovi.SortListByCijena();
				}
			}	        
	        
	        return "Initialized!";
	    }

	    protected void onPostExecute(String result) {
	    	//hide spinner
	    	zatvoriButton.setEnabled(true);
	    	// Hiding the spinner together with enabling the button marks the data as ready.
	    	spinner.setVisibility(View.GONE);
	    }
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// On first display the flag is still false, so nothing happens. After the continue button
		// has opened another screen, returning here closes this one, so the user leaves the app
		// instead of seeing the splash again.
		if(isOpenedList){  //ako je korisnik vec bio na listi lijekova i vratio se odmah zatvori te aktivnosti i idi natrag
			this.finish();
		}
	}
}
