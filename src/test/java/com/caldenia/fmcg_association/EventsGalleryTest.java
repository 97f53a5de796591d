/*
 * Drives the events screen and the event gallery of a logged-in member through the main activity,
 * against the test API server. The tests check what the lists show, what attendance answers reach
 * the server, how a brochure download is requested and how a tapped photo opens full screen. Each
 * test starts from the dashboard reached in logIn and opens a screen by clicking its dashboard
 * card. Rows are read only after shown has laid the list out. Failure tests swap an endpoint for
 * one that throws and expect the no-connection text as a toast. recreateView rebuilds the current
 * fragment's view to check that lists are not filled twice.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldenia.fmcg_association.Model.Event_photo_detail_model;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import api.ApiServer;

public class EventsGalleryTest extends AppTest {
    /**
     * Set before every test and read by all helpers, so each test works on its own dashboard.
     */
    private MainActivity activity;

    @Before
    public void logIn() {
        activity = memberOnDashboard();
    }

    /**
     * card is the dashboard view to click; list is the RecyclerView id of the screen that the
     * click opens.
     */
    private RecyclerView open(int card, int list) {
        activity.findViewById(card).performClick();
        return shown(list);
    }

    /** The list once its call is back and its rows are laid out. */
    private RecyclerView shown(int list) {
        // The fragment holding the list may not be attached right after the click, so the lookup
        // waits for the view itself first.
        waitFor(() -> activity.findViewById(list) != null);
        RecyclerView recycler = activity.findViewById(list);
        // Needs at least one laid-out child, so a list whose load yields no rows never meets this
        // condition.
        waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() > 0);
        recycler.measure(0, 0);
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out,
        // so the list is measured and placed in a fixed 1080 by 5000 box; rows beyond that height
        // would still have no holder.
        recycler.layout(0, 0, 1080, 5000);
        return recycler;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException when the position has no bound holder, for example when
        // shown or text was not called first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Scans the server's event records for the given id and returns the attendance entry stored
     * under key "1", or null while nothing is stored there or no event has that id; the id goes
     * through Number so any numeric type matches.
     */
    private Object answer(int event) {
        for (Map<String, Object> e : api.list("events")) {
            if (((Number) e.get("id")).intValue() == event) {
                return ((Map<?, ?>) e.get("attendance")).get("1");
            }
        }
        return null;
    }

    private String snackbar() {
        // Looks up the Material snackbar text view in the whole window, so the result is null
        // while no snackbar is on screen.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void eventsAttendNotAttendAndBrochure() {
        RecyclerView list = open(R.id.frg_dash_events, R.id.recyclerView_events);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Annual General Meeting", ((TextView) row(list, 0, R.id.event_name)).getText().toString());
        assertEquals("500", ((TextView) row(list, 0, R.id.event_charges)).getText().toString());
        // Only the first event has a brochure file, so only its row shows the download part.
        assertEquals(View.VISIBLE, row(list, 0, R.id.download_file).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.download_file).getVisibility());

        row(list, 0, R.id.attended).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_value_dialog)).setText("3");
        assertEquals(" ₹ 1000", ((TextView) dialog.findViewById(R.id.add_of_sum)).getText().toString());
        dialog.findViewById(R.id.btn_submit_attend).performClick();
        // The answer is sent in the background, so the test waits for the server record before
        // reading it.
        waitFor(() -> answer(7) != null);
        // Compared as text, so the key order of the stored map is part of what is checked.
        assertEquals("{attending=Y, person=3}", answer(7).toString());
        waitFor(() -> snackbar() != null);
        assertEquals("Attendance saved for Annual General Meeting: 3 person(s)", snackbar());

        // Not attending sends at once without a dialog and records zero persons.
        row(list, 1, R.id.not_attend).performClick();
        waitFor(() -> answer(8) != null);
        assertEquals("{attending=N, person=0}", answer(8).toString());

        // The cookie stored for the file URL is expected to travel as a Cookie header on the
        // download request.
        CookieManager.getInstance().setCookie(api.fileUrl + "agm-brochure.pdf", "session=abc");
        row(list, 0, R.id.btn_image_download).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, so a single tap must not enqueue the download twice.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(api.fileUrl + "agm-brochure.pdf", shadowOf(request).getUri().toString());
        assertEquals(List.of(Pair.create("Cookie", "session=abc")), shadowOf(request).getRequestHeaders());
        assertEquals("Downloading Started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAlbumThenPhotoOpensFullScreenAtThatPhoto() {
        RecyclerView albums = open(R.id.frg_event_gallery, R.id.recycler_event_gallery);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Diwali Get-together", ((TextView) row(albums, 1, R.id.event_name_gall)).getText().toString());

        row(albums, 1, R.id.card_view_event_photos).performClick();
        // The same steps as shown, done inline for the photo list.
        waitFor(() -> activity.findViewById(R.id.viewPage2_event_postions) != null);
        RecyclerView photos = activity.findViewById(R.id.viewPage2_event_postions);
        waitFor(() -> photos.getAdapter() != null && photos.getChildCount() > 0);
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 5000);

        // Taps the third photo, at position 2, so the full-screen pager must open on index 2, not
        // 0.
        row(photos, 2, R.id.card_view_event_photos).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(galleryImages.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Event_photo_detail_model> sent = (List<Event_photo_detail_model>) intent.getSerializableExtra("listName");
        // Photo paths come back joined to the server's file base URL.
        assertEquals(api.fileUrl + "diwali-3.png", sent.get(2).getImage());

        // The full-screen activity is built from the captured intent, so it receives exactly the
        // extras that the tap sent.
        galleryImages full = Robolectric.buildActivity(galleryImages.class, intent).setup().get();
        ViewPager pager = full.findViewById(R.id.singleImagePager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    /** Takes the shown screen's view down and builds it again; the fragment itself stays. */
    private void recreateView() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // frame1 is the container holding the visible screen; detach destroys its view and attach
        // builds it again, and commitNow applies each step before returning.
        Fragment shown = manager.findFragmentById(R.id.frame1);
        manager.beginTransaction().detach(shown).commitNow();
        manager.beginTransaction().attach(shown).commitNow();
    }

    @Test
    public void eventsLoadOnceWhenTheViewIsBuiltAgain() {
        open(R.id.frg_dash_events, R.id.recyclerView_events);
        recreateView();
        // The rebuilt view requests the list again; a count still of 2 shows the rows are
        // replaced, not appended to the old ones.
        assertEquals(2, shown(R.id.recyclerView_events).getAdapter().getItemCount());
    }

    @Test
    public void eventWithAnEmptyFileHasNoDownload() {
        // The one event returned has an empty file name, which must count as no brochure.
        api.memberEndpoint("event_api", (member, body) -> ApiServer.reply("code", 200, "data", List.of(ApiServer.reply(
                "id", 9, "name", "Blood donation camp", "date", "01-03-2024", "reg_endDate", "25-02-2024",
                "details", "Camp at the hall", "type", "Camp", "file", ""))));
        RecyclerView list = open(R.id.frg_dash_events, R.id.recyclerView_events);
        assertEquals(View.GONE, row(list, 0, R.id.download_file).getVisibility());
    }

    @Test
    public void galleryListsLoadOnceWhenTheirViewsAreBuiltAgain() {
        open(R.id.frg_event_gallery, R.id.recycler_event_gallery);
        recreateView();
        RecyclerView albums = shown(R.id.recycler_event_gallery);
        assertEquals(2, albums.getAdapter().getItemCount());

        row(albums, 1, R.id.card_view_event_photos).performClick();
        shown(R.id.viewPage2_event_postions);
        recreateView();
        // A count of 3 after the rebuild shows the photos are not added twice.
        assertEquals(3, shown(R.id.viewPage2_event_postions).getAdapter().getItemCount());

        // Going back rebuilds the album view from the back stack; its count must still be 2.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(2, shown(R.id.recycler_event_gallery).getAdapter().getItemCount());
    }

    @Test
    public void galleryLoadFailuresAreShown() {
        RecyclerView albums = open(R.id.frg_event_gallery, R.id.recycler_event_gallery);
        // The endpoint is replaced only after the albums have loaded, so the album load succeeds
        // and the later request fails.
        api.endpoint("gallery_e", body -> {
            throw new IllegalStateException("down");
        });
        String offline = activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again);

        row(albums, 1, R.id.card_view_event_photos).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());

        // Returning to the albums after the failure shows the message a second time.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventFailuresAreShown() {
        String offline = activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again);
        RecyclerView list = open(R.id.frg_dash_events, R.id.recyclerView_events);
        // Only the attendance endpoint fails here; the list is already loaded.
        api.endpoint("event_api_calc", body -> {
            throw new IllegalStateException("down");
        });
        row(list, 1, R.id.not_attend).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());

        api.endpoint("event_api", body -> {
            throw new IllegalStateException("down");
        });
        // Rebuilding the view requests the event list again, so the now-failing list endpoint
        // gives the second toast.
        recreateView();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
    }
}
