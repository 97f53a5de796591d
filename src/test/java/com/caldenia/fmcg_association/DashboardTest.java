/*
 * Exercises MainActivity's dashboard: the image slider filled from the test server, the cards and
 * toolbar menu that open screens or web pages, and the handling of Back, exit and rotation.
 * Fragments are found by the tags MainActivity gives them, and the toolbar title is read after
 * each step. Most tests first run the main looper until the slider call has returned.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.caldenia.fmcg_association.Fragment.About_Assocaition_Fragment;
import com.caldenia.fmcg_association.Fragment.Assocation_Fragment;
import com.caldenia.fmcg_association.Fragment.Circulars_Fragment;
import com.caldenia.fmcg_association.Fragment.Compalints_Fragment;
import com.caldenia.fmcg_association.Fragment.Events_Fragments;
import com.caldenia.fmcg_association.Fragment.Gallery_Fragment;
import com.caldenia.fmcg_association.Fragment.Home_Dashboard;
import com.caldenia.fmcg_association.Fragment.Members_Fragment;
import com.caldenia.fmcg_association.Model.Slider_Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import api.ApiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DashboardTest extends AppTest {

    /**
     * This is the toolbar title, which MainActivity changes for each screen.
     */
    private static String title(MainActivity a) {
        return ((TextView) a.findViewById(R.id.toolbar_tt1)).getText().toString();
    }

    /** The dashboard fragment's slide list. */
    @SuppressWarnings("unchecked")
    private static List<Slider_Model> slides(MainActivity a) throws Exception {
        // Reads the dashboard fragment's private slider_models by reflection, since no getter
        // exposes it.
        Field field = Home_Dashboard.class.getDeclaredField("slider_models");
        field.setAccessible(true);
        return (List<Slider_Model>) field.get(a.getSupportFragmentManager().findFragmentByTag("Dashboard"));
    }

    @Test
    public void sliderShowsLogoThenServerImagesAndCardsOpenTheirScreens() throws Exception {
        // No token is set here, yet the slider call is still answered by the test server.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.viewpager2_images);
        waitFor(() -> pager.getAdapter() != null);
        List<Slider_Model> slides = slides(a);
        // Slide 0 is the bundled logo as an android.resource URI, and the server's images follow
        // from index 1.
        assertEquals("android.resource://com.caldenia.fmcg_association/" + R.drawable.rcpdalogo, slides.get(0).getImage());
        assertEquals(api.fileUrl + "slide-market.png", slides.get(1).getImage());
        assertEquals(api.fileUrl + "slide-meeting.png", slides.get(2).getImage());
        // Four seconds of looper time move the slider by exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());

        // Each row holds the card id, the title and fragment tag it should produce, and the
        // fragment class.
        Object[][] cards = {
                {R.id.frg_dash_members, "Members", Members_Fragment.class},
                {R.id.frg_dash_Asso_detail, "Committe Members", Assocation_Fragment.class},
                {R.id.frg_dash_circulars, "Circulars", Circulars_Fragment.class},
                {R.id.frg_dash_compalints, "Complaints", Compalints_Fragment.class},
                {R.id.frg_dash_events, "Events", Events_Fragments.class},
                {R.id.frg_event_gallery, "Gallery", Gallery_Fragment.class},
                {R.id.frg_dash_Emergency_number, "About Assocation", About_Assocaition_Fragment.class}};
        FragmentManager manager = a.getSupportFragmentManager();
        for (Object[] card : cards) {
            a.findViewById((Integer) card[0]).performClick();
            // The title is checked before executePendingTransactions, so it must change on the
            // click itself while the commit may still be pending.
            assertEquals(card[1], title(a));
            manager.executePendingTransactions();
            Fragment opened = manager.findFragmentByTag((String) card[1]);
            assertEquals(card[2], opened.getClass());
            // Back returns to the dashboard, so the next card can be found and clicked.
            a.onBackPressed();
        }
        // The classified card opens nothing: it shows a toast and the title stays Dashboard.
        a.findViewById(R.id.frg_dash_classfied_item).performClick();
        assertEquals("Under Development", ShadowToast.getTextOfLatestToast());
        assertEquals("Dashboard", title(a));
    }

    @Test
    public void leavingTheDashboardStopsItsSlider() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.viewpager2_images);
        waitFor(() -> pager.getAdapter() != null);
        a.transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        a.getSupportFragmentManager().executePendingTransactions();
        // With the dashboard replaced, 8 s of looper time leave the pager at 0. A running slider
        // would have moved on, as it did within 4 s in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void failedImageCallHidesTheDialogAndSaysSoAndAReturnShowsEachSlideOnce() throws Exception {
        // The slider endpoint now fails, so the activity's first call gets an error.
        api.endpoint("imageApi", body -> { throw new IllegalStateException("down"); });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(a.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again), ShadowToast.getTextOfLatestToast());
        // The progress dialog shown for the call must be dismissed on failure, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        api.endpoint("imageApi", body -> ApiServer.reply("code", 200, "data", List.of(ApiServer.reply("image", "x.png"))));
        // Pushing another screen and popping it rebuilds the dashboard view. That calls imageApi
        // again, and it is now answered with one image.
        a.transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().popBackStackImmediate();
        ViewPager2 pager = a.findViewById(R.id.viewpager2_images);
        waitFor(() -> pager.getAdapter() != null);
        // Index 1 holds x.png, not a second logo, so the failed round left nothing behind for the
        // new round to add to.
        assertEquals("x.png", slides(a).get(1).getImage());
    }

    @Test
    public void menuItemsAndRegistrationCardOpenTheirPagesAndResult600ReturnsToDashboard() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs each menu item id with the page URL it must pass to WebView in the web extra.
        Object[][] items = {
                {R.id.menu_companies, "https://association.example/mobProfile.php"},
                {R.id.menu_receipt_download, "https://association.example/mobReceipt.php"},
                {R.id.menu_bun_Detail, "https://association.example/mobBussiness.php"},
                {R.id.menu_change_pass, "https://association.example/mobPassword.php"},
                {R.id.menu_Owner_detail, "https://association.example/mobOwner.php"}};
        for (Object[] item : items) {
            shadowOf(a).clickMenuItem((Integer) item[0]);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(WebView.class.getName(), page.getComponent().getClassName());
            assertEquals(item[1], page.getStringExtra("web"));
        }
        a.findViewById(R.id.frg_dash_new_reg).performClick();
        Intent register = shadowOf(a).getNextStartedActivity();
        assertEquals("https://association.example/mobileRegister.php", register.getStringExtra("web"));

        // WebView is started with the registration Intent itself, so it loads the URL from that
        // extra.
        WebView web = Robolectric.buildActivity(WebView.class, register).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals("https://association.example/mobileRegister.php", shadowOf(view).getLastLoadedUrl());
        web.onBackPressed();
        assertEquals(600, shadowOf(web).getResultCode());

        a.transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        a.getSupportFragmentManager().executePendingTransactions();
        // Result 600 for the registration request must clear the back stack and put the Dashboard
        // title back.
        shadowOf(a).receiveResult(register, 600, null);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Dashboard", title(a));
    }

    @Test
    public void confirmingExitOpensLogin() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logout opens a SweetAlertDialog, and only its confirm button is pressed.
        a.findViewById(R.id.toolbar_logout).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backReturnsToDashboardThenNeedsTwoPressesWithinTwoSeconds() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.viewpager2_images);
        waitFor(() -> pager.getAdapter() != null);
        a.transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        a.transaction(new Assocation_Fragment(), "Committe Members", true);
        a.getSupportFragmentManager().executePendingTransactions();
        // One Back press with two screens stacked empties the whole back stack rather than popping
        // only the top screen.
        a.onBackPressed();
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("Dashboard") instanceof Home_Dashboard);
        assertEquals("Dashboard", title(a));

        // At the dashboard the first Back press only shows a toast. The second comes with no
        // looper time passed, inside the two-second window, and finishes the activity.
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotationKeepsTheOpenScreenAndBackStillReturnsToDashboard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // recreate destroys and rebuilds the activity as a rotation does. The restored fragment
        // manager must put About back in frame1 with its title.
        MainActivity a = controller.recreate().get();
        FragmentManager manager = a.getSupportFragmentManager();
        manager.executePendingTransactions();
        assertTrue(manager.findFragmentById(R.id.frame1) instanceof About_Assocaition_Fragment);
        assertEquals("About Assocation", title(a));
        // Back from the restored screen must still reach the dashboard.
        a.onBackPressed();
        assertTrue(manager.findFragmentById(R.id.frame1) instanceof Home_Dashboard);
        assertEquals("Dashboard", title(a));
    }
}
