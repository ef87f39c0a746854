/*
 * Shows one drug entry, passed as a string list under the "medic" extra, and lets the user open
 * related listings or a PDF leaflet. onCreate copies fixed positions of that list into text views
 * and sets up two buttons that start ListActivity with an ATK-code prefix. When position 13 holds
 * "DA", it computes a local PDF path and enables the PDF button if that file exists or a network
 * is up. A click opens the local file or starts an AsyncFileDownloader, whose DownloadCompleted
 * callback shows the PDF, or hides the progress dialog and deletes a bad file. _destinationFile
 * and _loader are shared across these steps.
 */
package com.QuaveLor.Merckllhzzo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DetailsActivity extends Activity {

	// INTEGER VRIJEDNOSTI MEDICA U ARRAY LISTI
	private final Integer _ATK = 0;
	/**
	 * Positions in the medic list; indices 3 and 8 are not read here, and the highest index, 13,
	 * means the list needs at least 14 entries.
	 */
	private final Integer FKTSK = 1;
	private final Integer GENERICKO_IME = 2;
	private final Integer PROIZVODJAC = 4;
	private final Integer ZASTICENO_IME = 5;
	private final Integer OBLIK_LIJEKA = 6;
	private final Integer CIJENA = 7;
	private final Integer DOP_CIJENA = 9;
	private final Integer RECEPT = 10;
	private final Integer NAPOMENA = 11;
	private final Integer LISTA = 12;
	private final Integer PDF = 13;
	private final String DA = "DA";

	// VARIJABLE KOJE PREDSTAVLJAJU PATH DO PDF-A
	private File _destinationFile;
	String dest_file_path;

	/**
	 * Holds the dialog created by startLoading so that stopLoading can dismiss it; it is null
	 * until the first download starts.
	 */
	private ProgressDialog _loader = null;

	private String PREUZIMANJE_PDF = "Preuzimanje pdf-a...";
	private String FOXIT_PDF = "market://details?id=com.foxit.mobile.pdf.lite";

	// ARRAY LIST MEDICA
	private ArrayList<String> medic;

	// UNOS PODATAKA
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		medic = new ArrayList<String>();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The list from the extras replaces the empty default, and the code below reads
			// indices up to 13, so the sender must supply a full entry.
			medic = extras.getStringArrayList("medic");
		}

		// TEXT VIEW-i
		TextView skupina = (TextView) findViewById(R.id.skupina);
		TextView gen_ime = (TextView) findViewById(R.id.gen_ime);
		TextView proizvodjac = (TextView) findViewById(R.id.proizvodjac);
		TextView oblik = (TextView) findViewById(R.id.oblik);
		TextView zas_ime = (TextView) findViewById(R.id.zast_ime);
		TextView cijena = (TextView) findViewById(R.id.cijena);
		TextView napomena = (TextView) findViewById(R.id.napomena);
		TextView title = (TextView) findViewById(R.id.title);
		// The title uses the value at index 5 and falls back to index 2 only when index 5 is
		// exactly the empty string.
		if (!"".equals(medic.get(ZASTICENO_IME))) {
			title.setText(medic.get(ZASTICENO_IME));
		} else {
			title.setText(medic.get(GENERICKO_IME));
		}

		// DOHVAT INFORMACIJA O PROIZVODU
		skupina.setText(getDataText(medic.get(FKTSK)));
		gen_ime.setText(getDataText(medic.get(GENERICKO_IME)));
		proizvodjac.setText(getDataText(medic.get(PROIZVODJAC)));
		oblik.setText(getDataText(medic.get(OBLIK_LIJEKA)));
		zas_ime.setText(getDataText(medic.get(ZASTICENO_IME)));
		// AKO JE LISTA DOPUNSKA IMA I DOPLATU
		if ((medic.get(LISTA)).contentEquals("dopunska")){
			cijena.setText(String.format("%.2f",Double.valueOf(medic.get(CIJENA))) + " kn " + "("+ String.format("%.2f",Double.valueOf(medic.get(DOP_CIJENA))) + " kn)");
		}
			else{
			cijena.setText(String.format("%.2f",Double.valueOf(medic.get(CIJENA))) + " kn");
		}
		
		// Prescription and note are joined with a space and trimmed, so two empty fields collapse
		// to "" and show the fallback text.
		napomena.setText(getDataText((medic.get(RECEPT) + " " + medic.get(NAPOMENA)).trim()));

		Button srodniciButton = (Button) findViewById(R.id.srodnici);
		srodniciButton.setOnClickListener(new View.OnClickListener() {
			// PRELAZAK NA SRODNIKE
			public void onClick(View v) {
				Intent i = new Intent(DetailsActivity.this, ListActivity.class);
				// The first five characters of the ATK code form the prefix, so the code must be
				// at least five characters long.
				i.putExtra("srodnici_paralele", medic.get(_ATK)
						.substring(0, 5).toLowerCase());
				startActivity(i);
			}
		});

		Button parale = (Button) findViewById(R.id.parale);
		parale.setOnClickListener(new View.OnClickListener() {
			// PRELAZAK NA PARALELE
			public void onClick(View v) {
				Intent i = new Intent(DetailsActivity.this, ListActivity.class);
				// Seven characters give a narrower prefix than the five used above, and the code
				// must be at least that long.
				i.putExtra("srodnici_paralele", medic.get(_ATK)
						.substring(0, 7).toLowerCase());
				startActivity(i);
			}
		});

		// AKO POSTOJI UPUTA
		if (getDataText(medic.get(PDF)).equals(DA)) {
			generateDestinationFile();

			Button btn_pdf = (Button) findViewById(R.id.btn_pdf);
			btn_pdf.setVisibility(View.VISIBLE);

			// AKO NEMA INTERNETA NI LOKALNOG PDF-A, GUMB JE ONEMOGUĆEN
			if (!isConnectedToNetwork()
					&& !fileExistance(_destinationFile.getAbsolutePath()))
				btn_pdf.setEnabled(false);
			else
				btn_pdf.setOnClickListener(new UputePdfBtnListener());
		}

	}

	// METODA KOJA PROVJERAVA DA LI JE INFORMACIJA O PROIZVODU (TEKST) NULL ILI
	// "" I VRAĆA DEFAULT VRIJEDNOST AKO JE TO TOČNO
	private String getDataText(String data) {
		// Returns the nema_informacija string resource for null or empty input; any other input is
		// returned unchanged.
		if (data == null || data.equals(""))
			return this.getResources().getString(R.string.nema_informacija);
		return data;
	}

	// OTVARA LOKALNI PDF ILI GA PREUZIMA AKO POSTOJI VEZA
	private class UputePdfBtnListener implements View.OnClickListener {
		public void onClick(View v) {
			// A local file takes priority over the network; with neither available, the click does
			// nothing.
			if (fileExistance(_destinationFile.getAbsolutePath()))
				showPdf(_destinationFile.getAbsolutePath());
			else if (isConnectedToNetwork())
				downloadAndOpenPDF();
		}
	}

	// METODA KOJA GENERIRA URL IZ KOJEG PREUZIMA PDF PREMA ATK-U
	private String generatePdfUrl() {
		// Builds the address from the list name and the ATK code, then replaces spaces with %20;
		// other characters are left unchanged.
		return (("http://pdf-host.example/PDF/" + medic.get(LISTA) + "/" + medic
				.get(_ATK) + ".pdf")).replaceAll(" ", "%20");
	}

	// GENERIRANJE PUTANJE DO PDF-A
	private void generateDestinationFile() {
		// The file goes in a pdf folder at the root of external storage and is named after the ATK
		// code with spaces turned into underscores, so a later visit finds it through
		// fileExistance. The result of mkdir is ignored, so an existing folder is fine.
		String pdfDir = Environment.getExternalStorageDirectory().toString();

		File pdfFileFolder = new File(pdfDir, "pdf");
		pdfFileFolder.mkdir();
		String fileName = (medic.get(_ATK) + ".pdf").replaceAll(" ", "_");
		_destinationFile = new File(pdfFileFolder, fileName);
	}

	// OTVARANJE I PREUZIMANJE PDF-A
	private void downloadAndOpenPDF() {
		try {
			// Creates an empty file at the target path before the download; a failed or empty
			// download later deletes it through OnBadFileDownloaded.
			_destinationFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			startLoading(PREUZIMANJE_PDF);

			// The constructor throws only for a null listener, and a new DownloadCompleted is
			// passed here.
			new AsyncFileDownloader(generatePdfUrl(), _destinationFile, new DownloadCompleted())
					.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class DownloadCompleted implements AsyncFileDownloader.OnPostExecuteListener {
		@Override
		public void onPostExecute(String pdfLocalPath) {
			// A null path means the download failed or was empty, and OnBadFileDownloaded has
			// already run in the background step, so only the dialog is hidden.
			if (pdfLocalPath != null)
				showPdf(pdfLocalPath);
			else
				stopLoading();
		}

		@Override
		public void OnBadFileDownloaded() {
			// Removing the file stops fileExistance from treating a failed download as a cached
			// PDF on the next click or visit.
			_destinationFile.delete();
		}
	}

	// PRIKAZ PDF-A U POSEBNOM VIEWER-U
	public void showPdf(String path) {
		File file = new File(path);
		PackageManager packageManager = getPackageManager();
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setType("application/pdf");
		packageManager.queryIntentActivities(
				testIntent, PackageManager.MATCH_DEFAULT_ONLY);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// The PDF is passed as a file URI with an explicit PDF type so the system can pick a
		// matching viewer.
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/pdf");
		// Dismissing here covers both paths: a cached file opened without a dialog, and a finished
		// download.
		stopLoading();
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the PDF intent, the user is offered the store listing
			// instead.
			showNoPdfViewerDialog();
		}
	}

	// AKO NE POSTOJI NEKI PDF VIEWER NA UREDAJU
	private void showNoPdfViewerDialog() {
		AlertDialog.Builder dialogbox = new AlertDialog.Builder(this);
		dialogbox.setMessage(this.getResources().getString(R.string.no_pdf_viewer));
		dialogbox.setPositiveButton("Da",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.setData(Uri.parse(FOXIT_PDF));
						// Opens the market URI held in FOXIT_PDF.
						startActivity(marketIntent);
						dialog.dismiss();
					}
				});
		dialogbox.setNegativeButton("Ne",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = dialogbox.create();
		dialog.show();
	}

	private void startLoading(String message) {
		// ProgressDialog.show already displays an indeterminate dialog with an empty title and the
		// given message.
		_loader = ProgressDialog.show(DetailsActivity.this, "", message, true);
		_loader.show();
	}

	private void stopLoading() {
		// The guard lets this run when no dialog was ever created, as happens when showPdf opens a
		// cached file.
		if (_loader != null && _loader.isShowing()) {
			_loader.dismiss();
		}
	}

	// PRAĆENJE MREŽE
	private boolean isConnectedToNetwork() {
		boolean connected = false;
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// UREDAJI BEZ MOBILNE MREŽE VRAĆAJU NULL
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo becomes a null state, which never equals CONNECTED and so counts as
		// offline.
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		// Only mobile or Wi-Fi in the CONNECTED state count; other network types are not checked.
		if (mobile == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTED) {

			connected = true;

		}
		return connected;
	}

	public boolean fileExistance(String fname) {
		// Checks existence only, so a zero-length file would also count as present.
		File file = new File(fname);
		return file.exists();
	}
}
