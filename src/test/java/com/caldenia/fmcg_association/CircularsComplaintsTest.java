/*
 * Drives the Circulars and Complaints screens of MainActivity against the test server with a
 * member logged in. Each test taps a dashboard card and runs the main looper until the expected
 * number of rows is laid out. It then reads row text, taps download buttons and checks the
 * DownloadManager requests. Other tests rebuild complaint tab views to count loads, make endpoints
 * fail to check the offline toast, and fill the new-complaint form with a picked date and image.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Fragment.Gen_compli;
import com.caldenia.fmcg_association.Fragment.past_comp_Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h1600dp")
public class CircularsComplaintsTest extends AppTest {

    /** Logs member 1 in, opens the dashboard and taps the given card once the slider has loaded. */
    private MainActivity openCard(int card) {
        // Returns right after the click while the card's data may still be on its way, so callers
        // wait with rows.
        MainActivity a = memberOnDashboard();
        a.findViewById(card).performClick();
        return a;
    }

    /** The list's rows once it has laid out the given number. */
    private static RecyclerView rows(Activity a, int list, int count) {
        // The view is looked up again on every round because the list only exists once the card's
        // fragment has been added on a later looper pass.
        waitFor(() -> a.findViewById(list) != null && ((RecyclerView) a.findViewById(list)).getChildCount() == count);
        return a.findViewById(list);
    }

    /**
     * The row must already be laid out; otherwise getChildAt returns null and the test stops with
     * a NullPointerException.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The test takes the first download queued in it as 0 and the second as 1.
     */
    private static ShadowDownloadManager.ShadowRequest download(Context context, int index) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(manager).getRequest(index));
    }

    @Test
    public void circularTabsListTheirCircularsAndDownloadFiles() {
        // The General tab is shown first, and two rows are expected from the server.
        MainActivity a = openCard(R.id.frg_dash_circulars);
        RecyclerView general = rows(a, R.id.Recycler_circulars, 2);
        TabLayout tabs = a.findViewById(R.id.process_tab_cir);
        assertEquals("General", tabs.getTabAt(0).getText().toString());
        assertEquals("Informative", tabs.getTabAt(1).getText().toString());
        assertEquals("GST rate revision", text(general, 0, R.id.des_rec_name_cir));
        assertEquals("05-01-2024", text(general, 0, R.id.des_rec_app_cir));
        // Only the first general circular offers a download; the second row's button is hidden.
        assertEquals(View.GONE, general.getChildAt(1).findViewById(R.id.des_rec_cir_btn_first).getVisibility());
        general.getChildAt(0).findViewById(R.id.des_rec_cir_btn_first).performClick();
        // The expected URL is the server's file base plus the file name, as in fileUrl +
        // circular-gst-rates.pdf. Nothing was queued before, so this is request 0.
        assertEquals(api.fileUrl + "circular-gst-rates.pdf", download(a, 0).getUri().toString());

        tabs.getTabAt(1).select();
        // The second tab has its own RecyclerView id, so the wait targets that list rather than
        // the general one.
        RecyclerView informative = rows(a, R.id.Recycler_circulars_second, 2);
        assertEquals("Food licence renewal", text(informative, 0, R.id.des_rec_name_cir_sec));
        assertEquals("Holiday notice", text(informative, 1, R.id.des_rec_name_cir_sec));
        assertEquals(View.GONE, informative.getChildAt(1).findViewById(R.id.des_rec_cir_btn_sec).getVisibility());
        // A cookie stored for the file URL must reach the download request as a Cookie header, as
        // the last check expects.
        CookieManager.getInstance().setCookie(api.fileUrl + "circular-food-licence.pdf", "session=abc");
        informative.getChildAt(0).findViewById(R.id.des_rec_cir_btn_sec).performClick();
        // The general download took request 0, so this one is request 1.
        assertEquals(api.fileUrl + "circular-food-licence.pdf", download(a, 1).getUri().toString());
        assertEquals(List.of(Pair.create("Cookie", "session=abc")), download(a, 1).getRequestHeaders());
    }

    @Test
    public void complaintTabsListGeneralAndOwnComplaints() {
        MainActivity a = openCard(R.id.frg_dash_compalints);
        RecyclerView general = rows(a, R.id.recycler_gen_comp, 3);
        TabLayout tabs = a.findViewById(R.id.process_tab);
        assertEquals("General Complaint", tabs.getTabAt(0).getText().toString());
        assertEquals("My Complaint", tabs.getTabAt(1).getText().toString());
        assertEquals("New Registartion", tabs.getTabAt(2).getText().toString());
        // Row 1 shows the complainant, the party complained against and the status in three
        // separate views.
        assertEquals("Shah Agencies", text(general, 1, R.id.name_rcpda));
        assertEquals("Nestle India", text(general, 1, R.id.againts));
        assertEquals("Unsolved", text(general, 1, R.id.cur_status));

        tabs.getTabAt(1).select();
        // Selecting My Complaint loads that tab's own list, and two rows are expected.
        RecyclerView mine = rows(a, R.id.recycler_past_complaint, 2);
        assertEquals("Parle Products", text(mine, 1, R.id.name_rcpda_my_com));
        assertEquals("Half of the stock taken back.", text(mine, 1, R.id.status_desc_past_comp));
        CookieManager.getInstance().setCookie(api.fileUrl + "complaint-transfer.pdf", "session=abc");
        // No other download is queued in this test, so the complaint file is request 0 and carries
        // the cookie set for its URL.
        mine.getChildAt(1).findViewById(R.id.image_download_past_com).performClick();
        assertEquals(api.fileUrl + "complaint-transfer.pdf", download(a, 0).getUri().toString());
        assertEquals(List.of(Pair.create("Cookie", "session=abc")), download(a, 0).getRequestHeaders());
    }

    /** The complaint tab of the given class, its view taken down and built again, once its list is back. */
    private static RecyclerView rebuilt(MainActivity a, Class<? extends Fragment> tab, int list) {
        // The complaint tabs are children of the fragment in frame1, so they are found in its
        // child manager and not in the activity's manager.
        FragmentManager manager = a.getSupportFragmentManager().findFragmentById(R.id.frame1).getChildFragmentManager();
        Fragment shown = null;
        // Keeps the last fragment of the wanted class. If there is none, shown stays null and
        // detach fails.
        for (Fragment f : manager.getFragments()) {
            shown = tab.isInstance(f) ? f : shown;
        }
        // Detach then attach destroys and recreates the view but keeps the fragment instance, so
        // any load tied to view creation runs again.
        manager.beginTransaction().detach(shown).commitNow();
        manager.beginTransaction().attach(shown).commitNow();
        RecyclerView recycler = shown.getView().findViewById(list);
        waitFor(() -> recycler.getAdapter() != null);
        return recycler;
    }

    @Test
    public void complaintListsLoadOnceWhenTheirViewsAreBuiltAgain() {
        MainActivity a = openCard(R.id.frg_dash_compalints);
        rows(a, R.id.recycler_gen_comp, 3);
        // A count of 3, not 6, shows that the rebuilt view did not add the list a second time.
        assertEquals(3, rebuilt(a, Gen_compli.class, R.id.recycler_gen_comp).getAdapter().getItemCount());

        ((TabLayout) a.findViewById(R.id.process_tab)).getTabAt(1).select();
        rows(a, R.id.recycler_past_complaint, 2);
        // Likewise, the count must be 2 rather than 4 for My Complaint.
        assertEquals(2, rebuilt(a, past_comp_Fragment.class, R.id.recycler_past_complaint).getAdapter().getItemCount());
    }

    @Test
    public void complaintListFailuresAreShown() {
        // Both complaint list calls now fail on the server side.
        api.endpoint("gen_comp", body -> {
            throw new IllegalStateException("down");
        });
        api.endpoint("my_comp", body -> {
            throw new IllegalStateException("down");
        });
        MainActivity a = openCard(R.id.frg_dash_compalints);
        String offline = a.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again);
        // Only the first tab has loaded, so exactly one toast with the no-connection text is
        // expected.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());

        ((TabLayout) a.findViewById(R.id.process_tab)).getTabAt(1).select();
        // Selecting My Complaint makes that tab's own failing call, which brings the toast count
        // to 2.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
    }

    /** MediaStore's own getBitmap; Robolectric's returns a made-up picture for any file. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // decodeStream returns null for bytes that are not an image, such as the PDF below,
            // and openInputStream throws if the Uri cannot be opened.
            try (InputStream input = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(input);
            }
        }
    }

    /** Real image decoding, so a PDF does not pass for a picture. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PlatformMedia.class)
    @Test
    public void newComplaintFormPicksDateAndImage() throws Exception {
        MainActivity a = openCard(R.id.frg_dash_compalints);
        rows(a, R.id.recycler_gen_comp, 3); // the first tab's call is back
        ((TabLayout) a.findViewById(R.id.process_tab)).getTabAt(2).select();
        // The third tab's form is built only after the tab is selected, so the test waits for its
        // date field.
        waitFor(() -> a.findViewById(R.id.fgc_edt_date_picker) != null);

        TextView date = a.findViewById(R.id.fgc_edt_date_picker);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March, and the field then reads
        // 07-03-2024 as day-month-year.
        picker.updateDate(2024, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the click before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07-03-2024", date.getText().toString());

        // A picture the picker returns; only its bytes are served (Robolectric has no provider for it).
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG written by ImageIO gives real image bytes to serve for the Uri below.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.btn_upload_file).performClick();
        // The button must start an ACTION_PICK activity for a result, and that same Intent is used
        // to send the result back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        String base64 = ((TextView) a.findViewById(R.id.textView_base64)).getText().toString();
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        // The encoded output must be JPEG, whose stream starts with bytes FF D8, read here as
        // 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
        // The preview becomes visible once a picture is accepted, and its drawable is kept to
        // compare by identity later.
        assertEquals(View.VISIBLE, a.findViewById(R.id.frg_reg_el_desc).getVisibility());
        ImageView preview = a.findViewById(R.id.frg_reg_el_desc);
        Drawable picture = preview.getDrawable();
        assertNotNull(picture);

        // A PDF, which the picker offers too, and a file that cannot be read are refused; the
        // preview and its base64 stay those of the picture.
        Uri pdf = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(pdf, () -> new ByteArrayInputStream("%PDF-1.4\n%%EOF\n".getBytes()));
        for (Uri refused : new Uri[] {pdf, Uri.parse("file:///sdcard/Download/missing.jpg")}) {
            a.findViewById(R.id.btn_upload_file).performClick();
            // Each pass presses the button again, so a fresh pick Intent is queued and then
            // answered.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(refused));
            assertEquals("Could not read the picked file as an image", ShadowToast.getTextOfLatestToast());
            assertEquals(base64, ((TextView) a.findViewById(R.id.textView_base64)).getText().toString());
            // assertSame rather than assertEquals, because the preview must still hold the very
            // same drawable object.
            assertSame(picture, preview.getDrawable());
        }

        a.findViewById(R.id.btn_upload_file).performClick();
        // A cancelled pick with no data Intent must only show the Cancelled toast.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        // Here the submit button is only expected to show its click toast.
        a.findViewById(R.id.btn_submit_comp).performClick();
        assertEquals("submit clicked", ShadowToast.getTextOfLatestToast());
    }
}
