/*
 * Robolectric tests of the app's network features against a PharmaServer that serves a temporary
 * folder: refreshing the list into the internal-storage cache, keeping that cache when the served
 * list is missing or unparseable, downloading and opening the leaflet PDF, the no-viewer dialog
 * with the offline button state, and the consent-gated registration form. The server starts once
 * per class and its key store is read from the javax.net.ssl.trustStore properties. Before each
 * test the stub files are copied afresh into the folder, so a test may delete or overwrite them
 * without affecting the others.
 */
package com.QuaveLor.Merckllhzzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PharmaServer;

/** The web refresh, the leaflet PDF and the registration, against stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest extends BackgroundWorkTest {
    /**
     * Resolved against the working directory of the test run.
     */
    private static final Path STUB_FILES = Paths.get("stubs/files");
    private static Path folder;
    private static Path registrations;
    private static PharmaServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        folder = Files.createTempDirectory("stub-files");
        // The registrations file sits next to the served folder, not inside it. It is appended to
        // and never cleared, so the exact-content check in the registration test holds only
        // because that test is the one that registers.
        registrations = folder.resolveSibling(folder.getFileName() + "-registrations.txt");
        server = new PharmaServer(folder, registrations, Paths.get(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Serves a fresh copy of stubs/files, so each test may change what the stand-in serves. */
    @Before
    public void copyStubFiles() throws Exception {
        // The list the refresh fetches and the leaflet of the row that leafletRowDetails opens.
        for (String file : new String[] {"llhzzo/data/data.json", "PDF/osnovna/C09AA02001.pdf"}) {
            // Files.copy does not create parent directories.
            Files.createDirectories(folder.resolve(file).getParent());
            // REPLACE_EXISTING undoes a change left by an earlier test, and a deleted file is
            // simply recreated.
            Files.copy(STUB_FILES.resolve(file), folder.resolve(file), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * The same internal-storage file that IntroTest seeds to stand in for an earlier download.
     */
    private static File cache() {
        return RuntimeEnvironment.getApplication().getFileStreamPath(MainActivity.JSON_ON_INTERNAL_STORAGE);
    }

    @Test
    public void refreshCachesWebListForNextStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The first start still shows the five bundled rows; the refresh only writes the cache for
        // later starts.
        assertEquals(5, Lijekovi.getMedics().size());
        String served = new String(Files.readAllBytes(STUB_FILES.resolve("llhzzo/data/data.json")), StandardCharsets.UTF_8);
        // The cached text equals the served file with its newlines removed. waitUntil is needed
        // because the file is written on its own thread.
        waitUntil(() -> cache().exists() && served.replace("\n", "").equals(new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8)));

        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The served list has six rows, and the second start reads it from the cache.
        assertEquals(6, Lijekovi.getMedics().size());
    }

    @Test
    public void refreshKeepsCacheOnMissingOrBadList() throws Exception {
        // Seeds the cache with the bundled list so any change to it can be detected.
        byte[] cached = Files.readAllBytes(Paths.get("src/main/res/raw/data.json"));
        Files.write(cache().toPath(), cached);
        Path list = folder.resolve("llhzzo/data/data.json");
        // With the file gone the server answers 404.
        Files.delete(list);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // A body that is not a JSON list.
        Files.write(list, "<html>Greška</html>".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Gives a late file write time to happen before the cache is compared; after both failures
        // it must be byte-identical to the seed.
        Thread.sleep(300);
        assertEquals(new String(cached, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8));
    }

    private static DetailsActivity leafletRowDetails() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Row 2 is the one whose leaflet the stub folder holds.
        Intent intent = new Intent().putStringArrayListExtra("medic", Lijekovi.getMedics().get(2));
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void pdfDownloadsAndOpens() throws Exception {
        DetailsActivity details = leafletRowDetails();
        View pdfButton = details.findViewById(R.id.btn_pdf);
        assertEquals(View.VISIBLE, pdfButton.getVisibility());
        File pdf = new File(Environment.getExternalStorageDirectory(), "pdf/C09AA02001.pdf");

        // A failed download (here a 404) opens nothing and leaves no file, so the next tap fetches again.
        Files.delete(folder.resolve("PDF/osnovna/C09AA02001.pdf"));
        pdfButton.performClick();
        settle();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(pdf.exists());

        // Restores the leaflet so the second tap downloads it.
        copyStubFiles();
        pdfButton.performClick();
        settle();
        assertEquals(new String(Files.readAllBytes(STUB_FILES.resolve("PDF/osnovna/C09AA02001.pdf"))),
                new String(Files.readAllBytes(pdf.toPath())));
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer is given a file URI for the downloaded copy.
        assertEquals(Uri.fromFile(pdf), view.getData());
    }

    @Test
    public void noViewerOffersMarketAndOfflineDisablesButton() throws Exception {
        DetailsActivity details = leafletRowDetails();
        File pdf = new File(Environment.getExternalStorageDirectory(), "pdf/C09AA02001.pdf");
        // The file is already present, so the tap goes straight to opening it without a download.
        Files.copy(STUB_FILES.resolve("PDF/osnovna/C09AA02001.pdf"), pdf.toPath());
        // Makes startActivity throw when no activity resolves the intent, so the PDF viewer intent
        // fails and the app shows its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.findViewById(R.id.btn_pdf).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(details.getString(R.string.no_pdf_viewer), shadowOf(dialog).getMessage().toString());
        // Switched back off so the market intent started by the dialog is recorded instead of
        // throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted dialog click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.foxit.mobile.pdf.lite"),
                shadowOf(details).getNextStartedActivity().getData());

        pdf.delete();
        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the mobile network info to null, so the app sees no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A fresh DetailsActivity is built so the button state is decided again, now with no local
        // file and no network.
        details = Robolectric.buildActivity(DetailsActivity.class, details.getIntent()).setup().get();
        assertFalse(details.findViewById(R.id.btn_pdf).isEnabled());
    }

    @Test
    public void registrationFormSendsAfterConsent() throws Exception {
        ObavijestActivity form = Robolectric.buildActivity(ObavijestActivity.class).setup().get();
        View send = form.findViewById(R.id.btn_posalji);
        // Send stays disabled until the consent box is checked.
        assertFalse(send.isEnabled());
        form.findViewById(R.id.check_box).performClick();
        ((EditText) form.findViewById(R.id.ime)).setText("Ivan");
        ((EditText) form.findViewById(R.id.prezime)).setText("Horvat");
        ((EditText) form.findViewById(R.id.email)).setText("ivan.horvat@primjer");
        send.performClick();
        // An address without a dot in the domain is rejected with a toast and opens nothing.
        assertEquals("E-mail nije ispravan.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Cancel goes to the list without registering.
        form.findViewById(R.id.btn_odustani).performClick();
        assertEquals(RootListActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        ((EditText) form.findViewById(R.id.email)).setText("ivan.horvat@primjer.hr");
        send.performClick();
        settle();
        // The ime parameter carries first and last name joined by a space.
        assertEquals("ivan.horvat@primjer.hr\tIvan Horvat\n", new String(Files.readAllBytes(registrations), StandardCharsets.UTF_8));
        // After a successful send the form opens ListActivity.
        assertEquals(ListActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
