/*
 * Robolectric tests of RootListActivity, DetailsActivity and ListActivity over the bundled
 * five-row list. Helpers read the name column of each adapter item, click a row and build the
 * DetailsActivity it started, and read a view's text. Filtering publishes from another thread, so
 * every check after a filter polls with waitUntil instead of asserting at once.
 */
package com.QuaveLor.Merckllhzzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The whole list and its search, the details, relatives and parallels. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends BackgroundWorkTest {

    /**
     * The list activities read Lijekovi.getMedics() when they are created, so the list must have
     * finished loading before any test builds one.
     */
    @Before
    public void loadList() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /**
     * Gives the names as List.toString, e.g. "[Enapril, Ramistad]"; a row with an empty name shows
     * as an empty entry, as in "[, Enapril, ...]".
     */
    private static String names(ListView listView) {
        ArrayList<String> names = new ArrayList<String>();
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ArrayList<String>) adapter.getItem(i)).get(5));
        }
        return names.toString();
    }

    /** Clicks a row and opens the activity that the click started, if any. */
    private static Activity click(Activity activity, ListView listView, int position) {
        // A null view is allowed here; the position is passed as both position and id, and the
        // call reaches the activity's onItemClick.
        listView.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started; null means the click opened nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Always builds a DetailsActivity, whatever component the intent names.
        return next == null ? null
                : Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFiltersWholeList() throws Exception {
        RootListActivity root = Robolectric.buildActivity(RootListActivity.class).setup().get();
        final ListView listView = (ListView) root.findViewById(R.id.medicsListView_root);
        EditText search = (EditText) root.findViewById(R.id.search_root);
        // The first row has an empty name column.
        assertEquals("[, Enapril, Enalid, Gastrosan, Ramistad]", names(listView));
        // For that row the view shows the generic name "paracetamol" in red, so the adapter's
        // display differs from index 5.
        TextView row = (TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.zasticeno_ime);
        assertEquals("paracetamol", row.getText().toString());
        assertEquals(Color.RED, row.getCurrentTextColor());

        // "KRKA" is in neither matching name, so the search also matches columns other than the
        // name.
        search.setText("KRKA");
        waitUntil(() -> names(listView).equals("[Enapril, Ramistad]"));
        search.setText("inhibitori protonske");
        waitUntil(() -> names(listView).equals("[Gastrosan]"));
        search.setText("nema toga");
        // With no match the adapter holds one placeholder row whose name column carries the
        // message, and clicking it starts nothing.
        waitUntil(() -> names(listView).equals("[Nema rezultata za vaš unos.]"));
        assertNull(click(root, listView, 0));
        search.setText("");
        // Clearing the text brings back all five rows.
        waitUntil(() -> listView.getAdapter().getCount() == 5);
    }

    @Test
    public void rowOpensDetails() throws Exception {
        RootListActivity root = Robolectric.buildActivity(RootListActivity.class).setup().get();
        ListView listView = (ListView) root.findViewById(R.id.medicsListView_root);

        Activity details = click(root, listView, 0);
        assertEquals("paracetamol", text(details, R.id.title));
        assertEquals("Ostali analgetici i antipiretici", text(details, R.id.skupina));
        assertEquals("paracetamol", text(details, R.id.gen_ime));
        assertEquals("Belupo d.d.", text(details, R.id.proizvodjac));
        assertEquals("tabl. 20x500 mg", text(details, R.id.oblik));
        // The empty name column is shown as the nema_informacija string.
        assertEquals(details.getString(R.string.nema_informacija), text(details, R.id.zast_ime));
        // Row 0 has a second amount in parentheses; row 1 below shows only "18.75 kn", so that
        // part depends on the row's data.
        assertEquals("12.50 kn (3.20 kn)", text(details, R.id.cijena));
        assertEquals("R RS", text(details, R.id.napomena));

        details = click(root, listView, 1);
        assertEquals("Enapril", text(details, R.id.title));
        assertEquals("18.75 kn", text(details, R.id.cijena));
    }

    @Test
    public void relativesAndParallelsList() throws Exception {
        RootListActivity root = Robolectric.buildActivity(RootListActivity.class).setup().get();
        // Position 2 is Enalid, the row whose relatives and parallels the following checks expect.
        DetailsActivity details = (DetailsActivity) click(root, (ListView) root.findViewById(R.id.medicsListView_root), 2);
        assertEquals("Enalid", text(details, R.id.title));

        details.findViewById(R.id.srodnici).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The relatives extra is the lower-case start of the row's ATK code.
        assertEquals("c09aa", intent.getStringExtra("srodnici_paralele"));
        ListActivity relatives = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        final ListView relativesView = (ListView) relatives.findViewById(R.id.medicsListView);
        // Relatives give three rows, while the parallels below give two of them.
        waitUntil(() -> names(relativesView).equals("[Enalid, Enapril, Ramistad]"));

        details.findViewById(R.id.parale).performClick();
        ListActivity parallels = Robolectric.buildActivity(ListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        final ListView parallelsView = (ListView) parallels.findViewById(R.id.medicsListView);
        waitUntil(() -> names(parallelsView).equals("[Enalid, Enapril]"));

        ((EditText) parallels.findViewById(R.id.search)).setText("gastro");
        waitUntil(() -> names(parallelsView).equals("[Gastrosan]"));
        // A row reached by searching opens its own details.
        assertEquals("Gastrosan", text(click(parallels, parallelsView, 0), R.id.title));
    }
}
