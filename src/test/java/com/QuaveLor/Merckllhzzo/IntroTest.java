/*
 * Robolectric tests of MainActivity's start: logo sizing, the button staying disabled until the
 * list has loaded, which source the list comes from (the bundled file or a cached copy in internal
 * storage), and where the button leads. Each test calls settle() after setup, so the background
 * load and its onPostExecute have finished before anything is asserted.
 */
package com.QuaveLor.Merckllhzzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The intro starts, loads the list and opens the form or the list. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest extends BackgroundWorkTest {

    @Test
    public void startLoadsBundledListSortedByPrice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = (Button) main.findViewById(R.id.button1);
        ImageView logo = (ImageView) main.findViewById(R.id.imageView1);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // The logo is the screen width minus 20 px wide and half that high; a 480 px screen gives
        // 460 by 230.
        assertEquals(width - 20, logo.getLayoutParams().width);
        assertEquals((width - 20) / 2, logo.getLayoutParams().height);
        // Disabled until the background load completes, so the list can't be opened while it is
        // empty.
        assertFalse(button.isEnabled());

        settle();
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        ArrayList<String> prices = new ArrayList<String>();
        for (ArrayList<String> row : Lijekovi.getMedics()) {
            prices.add(row.get(7));
        }
        // Index 7 holds the price; the bundled list must come out in ascending price order.
        assertEquals("[12.50, 18.75, 25.30, 33.00, 41.20]", prices.toString());
    }

    @Test
    public void startParsesCachedListInstead() throws Exception {
        // A single row of 20 strings in the column order the app reads: index 5 is the name and
        // index 7 the price.
        String cached = "[[\"B01AC06001\",\"Antitrombotici\",\"acetilsalicilatna kiselina\",\"o\",\"Bayer\","
                + "\"Aspirin\",\"tabl.\",\"9.90\",\"\",\"0.00\",\"R\",\"\",\"osnovna\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]]";
        // Writing this file before start makes the app load it instead of the bundled list;
        // getting one row rather than five shows which source was used. Mode 0 is
        // Context.MODE_PRIVATE.
        FileOutputStream out = RuntimeEnvironment.getApplication()
                .openFileOutput(MainActivity.JSON_ON_INTERNAL_STORAGE, 0);
        out.write(cached.getBytes("UTF-8"));
        out.close();

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(1, Lijekovi.getMedics().size());
        assertEquals("Aspirin", Lijekovi.getMedics().get(0).get(5));
    }

    @Test
    public void listButtonOpensFormFirstThenListAndBackClosesIntro() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();

        // The first click goes to the ObavijestActivity form rather than the list.
        main.findViewById(R.id.button1).performClick();
        Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(ObavijestActivity.class.getName(), form.getComponent().getClassName());
        Robolectric.buildActivity(ObavijestActivity.class, form).setup();

        // Once the form has been created, the same button opens RootListActivity instead.
        main.findViewById(R.id.button1).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(RootListActivity.class.getName(), list.getComponent().getClassName());

        // Pausing and resuming after the list has been launched finishes the intro, so Back from
        // the list does not return to it.
        controller.pause().resume();
        assertTrue(main.isFinishing());
    }
}
