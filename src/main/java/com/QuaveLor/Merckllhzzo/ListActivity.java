/*
 * Shows medicine rows from Lijekovi.getMedics() in a ListView through a medicsAdapter, narrowed
 * once at start when the intent carries the extra and then by each edit of the search box, and
 * opens DetailsActivity for a tapped row. Both kinds of narrowing go through the same adapter
 * filter, so the latest text given to it decides what is shown. The click listener and the text
 * watcher only exist after onCreate has built the adapter they both use.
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

/**
 * List of relatives or parallels. With the extra "srodnici_paralele" (the start of an ATK code)
 * the adapter filters once by ATK code; without it every row shows. The search box then filters
 * as on RootListActivity.
 */
public class ListActivity extends Activity {

    private ListView medicsListView;
    private medicsAdapter adapter;
    private EditText searchEditText;
    /**
     * Row index of the column checked against the no-result text; the tests read index 5 as the
     * name a row shows.
     */
    private final Integer ZASTICENO_IME = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        String srodniciParalele = getIntent().getStringExtra("srodnici_paralele");
        medicsListView = (ListView) findViewById(R.id.medicsListView);
        // The third argument is true exactly when the intent carries no extra; what it changes
        // lies inside medicsAdapter.
        adapter = new medicsAdapter(this, Lijekovi.getMedics(), srodniciParalele == null);
        medicsListView.setAdapter(adapter);
        if (srodniciParalele != null) {
            // Filter.filter runs on a worker thread and publishes later, so the list briefly holds
            // every row before it narrows; the tests wait for it with waitUntil.
            adapter.getFilter().filter(srodniciParalele);
        }

        medicsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> medic = (ArrayList<String>) parent.getItemAtPosition(position);
                // Skips the placeholder row that a search with no match produces, so tapping it
                // starts nothing; every row must have at least six entries or get(5) throws.
                if (!medic.get(ZASTICENO_IME).equals("Nema rezultata za vaš unos.")) {
                    Intent i = new Intent(getApplicationContext(), DetailsActivity.class);
                    i.putStringArrayListExtra("medic", medic);
                    startActivity(i);
                }
            }
        });

        searchEditText = (EditText) findViewById(R.id.search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including clearing the box, and each call replaces the
                // previous filter text.
                adapter.getFilter().filter(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
