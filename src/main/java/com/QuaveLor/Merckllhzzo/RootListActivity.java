/*
 * Shows the medicines held in Lijekovi through medicsAdapter and narrows them as the user types in
 * the search field. Tapping a row passes that row's strings to DetailsActivity. The adapter is
 * rebuilt in onResume from Lijekovi, so data parsed after this screen was created still appears,
 * with the current search text applied again.
 */
package com.QuaveLor.Merckllhzzo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class RootListActivity extends Activity {

    private ListView medicsListView; 
    private medicsAdapter adapter;
    private EditText searchEditText;
    /**
     * Index within a row's string list that holds the text checked against the no-results
     * placeholder.
     */
    private final Integer ZASTICENO_IME = 5;
    
    /**
     * Each row is a list of strings for one medicine. The list is replaced by Lijekovi.getMedics()
     * in both onCreate and onResume.
     */
    private ArrayList<ArrayList<String>> medics = new  ArrayList<ArrayList<String>>();
    
    double instanceId = Math.ceil(Math.random()*1000);
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root_list);

	    medicsListView = (ListView)findViewById(R.id.medicsListView_root);
	    medics = Lijekovi.getMedics();
	    adapter = new medicsAdapter(this, medics, true);
	    medicsListView.setAdapter(adapter);
		
		medicsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// A row whose field at index 5 is the placeholder text is not opened, so tapping a
				// "no results" row does nothing.
				if(!((ArrayList<String>)parent.getItemAtPosition(position)).get(ZASTICENO_IME).equals("Nema rezultata za vaš unos.")){
					Intent i = new Intent(getApplicationContext(), DetailsActivity.class);
				    // The whole row list travels as the "medic" extra, so DetailsActivity must
				    // read the fields by the same indices.
				    i.putStringArrayListExtra("medic", (ArrayList<String>)parent.getItemAtPosition(position));
			        startActivity(i);
				}
			}
		});
        
        
        searchEditText = (EditText) findViewById(R.id.search_root);
        searchEditText.addTextChangedListener(new TextWatcher() {
          
            @Override
            public void afterTextChanged(Editable editable) {
              //adapteru javi koga treba da pretrazi
            	adapter.getFilter().filter(editable.toString());
            }
          
          
            @Override
          public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
              int arg3) {
            }
          
          
          @Override
          public void onTextChanged(CharSequence arg0, int arg1, int arg2,
              int arg3) {
            }
        });
        
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	System.out.println("Pička materna je "+instanceId);
    	// Reloads Lijekovi on every resume so data parsed after onCreate shows up. The new adapter
    	// is filtered again by the current search text.
    	medicsListView = (ListView)findViewById(R.id.medicsListView_root);
    	// Because onResume also runs right after onCreate, the adapter is built twice on first
    	// start. The second build is what shows the latest Lijekovi data.
    	medics = Lijekovi.getMedics();
	    adapter = new medicsAdapter(this, medics, true);
	    medicsListView.setAdapter(adapter);
	    if (searchEditText.getText().length() > 0)
	    	adapter.getFilter().filter(searchEditText.getText().toString());
	}
    
}
