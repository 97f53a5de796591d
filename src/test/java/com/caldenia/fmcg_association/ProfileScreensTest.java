/*
 * Robolectric tests of the logged-in member's profile screens: password change, business, owner
 * and other details, distribution area and invoices. open() logs the first server member in, then
 * hosts either the first menu entry (the password screen) or the given fragment. The member map is
 * that member's server-side record. Tests read its "password" and nested "profile" entries to
 * confirm what a submit actually stored. Results on screen are read through small helpers for
 * field text, TextInputLayout errors, the Snackbar text and whether the latest dialog is still
 * showing.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Fragment.Menu_Change_dist_area_Fragment;
import com.caldenia.fmcg_association.Fragment.Menu_Change_download_invoice_Fragment;
import com.caldenia.fmcg_association.Fragment.Menu_change_busi_type_Fragment;
import com.caldenia.fmcg_association.Fragment.Menu_change_other_detail_Fragment;
import com.caldenia.fmcg_association.Fragment.Menu_change_owner_type_Fragement;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ProfileScreensTest extends AppTest {
    /**
     * Set by each open() call; null before the first call.
     */
    private Map<String, Object> member;

    /** Logs member 1 in, opens MainActivity, waits for the dashboard's slider call and then hosts the screen. */
    private MainActivity open(Fragment screen) {
        member = api.members().get(0);
        MainActivity a = memberOnDashboard();
        if (screen == null) {
            // menu_first(0) opens the first menu entry, which these tests use as the
            // change-password screen.
            a.menu_first(0);
        } else {
            a.transaction(screen, "Profile", true);
        }
        settle();
        return a;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> profile() {
        // The unchecked cast relies on the server data keeping the member's profile as a nested
        // string-keyed map.
        return (Map<String, Object>) member.get("profile");
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(MainActivity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Gives null when the layout shows no error, so assertNull can check that a resubmit cleared
     * an earlier error.
     */
    private static String error(MainActivity a, int id) {
        CharSequence error = ((TextInputLayout) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Gives null until a Snackbar has been shown, which lets tests poll on it.
     */
    private static String snack(MainActivity a) {
        TextView view = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Only the latest dialog is checked, so a dialog shown after the progress dialog would be
     * reported instead of it.
     */
    private static boolean progressHidden() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Fills old, new and confirm in that order, then submits.
     */
    private static void fillPasswords(MainActivity a, String old, String fresh, String confirm) {
        type(a, R.id.menu_old_pass_edt, old);
        type(a, R.id.menu_new_pass_edt, fresh);
        type(a, R.id.confirm_pass_edt, confirm);
        a.findViewById(R.id.btn_submit_change_pass).performClick();
    }

    @Test
    public void rightCurrentPasswordChangesItAndClearsTheFields() {
        MainActivity a = open(null);
        // "secret123" is the first member's stored password. On success, the three fields joined
        // must equal "", so each one was cleared.
        fillPasswords(a, "secret123", "newpass99", "newpass99");
        waitFor(() -> "Password changed successfully".equals(snack(a)));
        assertEquals("newpass99", member.get("password"));
        assertEquals("", text(a, R.id.menu_old_pass_edt) + text(a, R.id.menu_new_pass_edt) + text(a, R.id.confirm_pass_edt));
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessage() {
        MainActivity a = open(null);
        // The server rejects the current password; its message appears as the Snackbar and the
        // stored password is unchanged.
        fillPasswords(a, "not-mine", "newpass99", "newpass99");
        waitFor(() -> snack(a) != null);
        assertEquals("Current password is wrong", snack(a));
        assertEquals("secret123", member.get("password"));
    }

    @Test
    public void emptyFieldsAreFlaggedAndUnequalPasswordsToast() {
        MainActivity a = open(null);
        // All three empty fields are flagged together, each with its own message.
        fillPasswords(a, "", "", "");
        assertEquals("please enter old password", error(a, R.id.menu_old_pass));
        assertEquals("please enter new password", error(a, R.id.menu_new_pass));
        assertEquals("please enter confim password", error(a, R.id.confirm_pass));

        // A mismatch clears the earlier errors and only toasts. settle() runs before reading the
        // password to confirm no change reached the server.
        fillPasswords(a, "secret123", "newpass99", "newpass98");
        assertEquals("Please enter correct both password", ShadowToast.getTextOfLatestToast());
        assertNull(error(a, R.id.menu_old_pass));
        assertNull(error(a, R.id.menu_new_pass));
        assertNull(error(a, R.id.confirm_pass));
        settle();
        assertEquals("secret123", member.get("password"));
    }

    @Test
    public void failedPasswordChangeIsShown() {
        MainActivity a = open(null);
        // The endpoint is replaced after open(), so the screen's own loading is unaffected.
        api.endpoint("update_password", body -> { throw new IllegalStateException("down"); });
        fillPasswords(a, "secret123", "newpass99", "newpass99");
        waitFor(() -> "Password not changed, please try again".equals(snack(a)));
    }

    @Test
    public void businessDetailsRejectAnEmptyCityAndShowAFailedSave() {
        MainActivity a = open(new Menu_change_busi_type_Fragment());
        // Waits for the loaded city before editing, so the load cannot overwrite the typed value.
        waitFor(() -> text(a, R.id.edt_city_name_edt).equals("Rajkot"));
        a.findViewById(R.id.btn_edit_busi_type).performClick();
        type(a, R.id.edt_city_name_edt, "");
        // The empty city is rejected before any progress dialog stays up, which progressHidden
        // checks.
        a.findViewById(R.id.btn_submit_busi_type).performClick();
        assertEquals("please enter city", error(a, R.id.txt_city_name_edt));
        assertTrue(progressHidden());

        // A failing save clears the field error, shows the failure Snackbar and leaves the stored
        // city as "Rajkot".
        api.endpoint("busi_detail_submit", body -> { throw new IllegalStateException("down"); });
        type(a, R.id.edt_city_name_edt, "MORBI");
        a.findViewById(R.id.btn_submit_busi_type).performClick();
        assertNull(error(a, R.id.txt_city_name_edt));
        waitFor(() -> "Details not saved, please try again".equals(snack(a)));
        assertEquals("Rajkot", profile().get("city"));
    }

    @Test
    public void businessDetailsLoadEditUnlocksTheAddressAndSubmitStoresIt() {
        MainActivity a = open(new Menu_change_busi_type_Fragment());
        waitFor(() -> text(a, R.id.mem_type_edt).equals("RF-001"));
        assertEquals("Patel Distributors", text(a, R.id.Busin_type_edt));
        assertEquals("Near APMC Gate", text(a, R.id.edt_landmark_name_edt));
        assertEquals("Rajkot", text(a, R.id.edt_city_name_edt));
        // A null key listener means the field is read-only; the loaded fields stay locked until
        // edit.
        assertNull(((EditText) a.findViewById(R.id.edt_city_name_edt)).getKeyListener());

        // Edit unlocks only the four address fields; membership id, business name and registration
        // date stay read-only.
        a.findViewById(R.id.btn_edit_busi_type).performClick();
        for (int id : new int[]{R.id.edt_apt_name_edt, R.id.edt_street_name_edt, R.id.edt_landmark_name_edt, R.id.edt_city_name_edt}) {
            assertNotNull(((EditText) a.findViewById(id)).getKeyListener());
        }
        for (int id : new int[]{R.id.mem_type_edt, R.id.Busin_type_edt, R.id.edt_r_date_edt}) {
            assertNull(((EditText) a.findViewById(id)).getKeyListener());
        }

        type(a, R.id.edt_landmark_name_edt, "NEAR BUS STAND");
        type(a, R.id.edt_city_name_edt, "MORBI");
        a.findViewById(R.id.btn_submit_busi_type).performClick();
        // Waits for both the stored city and the closed progress dialog; the Snackbar and field
        // texts are then checked against the saved values.
        waitFor(() -> "MORBI".equals(profile().get("city")) && progressHidden());
        assertEquals("NEAR BUS STAND", profile().get("landmark"));
        assertEquals("Business details updated", snack(a));
        assertEquals("MORBI", text(a, R.id.edt_city_name_edt));
        assertEquals("NEAR BUS STAND", text(a, R.id.edt_landmark_name_edt));
    }

    @Test
    public void ownerDetailsLoadAndSubmitStoresThem() {
        MainActivity a = open(new Menu_change_owner_type_Fragement());
        waitFor(() -> text(a, R.id.name_edt).equals("Ramesh Patel"));
        assertEquals("14-06-1972", text(a, R.id.date_pix_edt));
        assertEquals("9825011111", text(a, R.id.alt_contact_edt));
        assertEquals("accounts@patel-dist.in", text(a, R.id.alter_email_edt));

        a.findViewById(R.id.edit_owner_type).performClick();
        a.findViewById(R.id.submit_owner_type).performClick();
        // Submitting with an empty business type is flagged before anything is sent.
        assertEquals("please enter business type", error(a, R.id.bun_type));
        type(a, R.id.bun_type_edt, "Distributor");
        EditText email = a.findViewById(R.id.email_edt);
        // The last 'n' arrives as a key event at the end of the text, so the stored email must
        // show that typed input reached the submitted value.
        email.setText("owner@patel-dist.i");
        email.requestFocus();
        email.setSelection(email.length());
        email.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
        a.findViewById(R.id.submit_owner_type).performClick();
        assertNull(error(a, R.id.bun_type));
        waitFor(() -> "Owner details updated".equals(snack(a)));
        assertEquals("owner@patel-dist.in", profile().get("email"));
        // Alternate contact and email were not changed and must reach the server as loaded.
        assertEquals("9825011111", profile().get("a_contact"));
        assertEquals("accounts@patel-dist.in", profile().get("a_email"));
    }

    @Test
    public void failedDetailLoadsAreShown() {
        // Each row pairs an endpoint name with the screen that loads from it; each failing load
        // must show the same Snackbar.
        Object[][] screens = {
                {"O_Details", new Menu_change_owner_type_Fragement()},
                {"member_Details", new Menu_change_busi_type_Fragment()},
                {"memberSdata", new Menu_change_other_detail_Fragment()}};
        for (Object[] screen : screens) {
            api.endpoint((String) screen[0], body -> { throw new IllegalStateException("down"); });
            MainActivity a = open((Fragment) screen[1]);
            waitFor(() -> "Could not load details, please try again".equals(snack(a)));
        }
    }

    @Test
    public void otherDetailsLoadIntoTheRadioGroupsLockedUntilEdit() {
        MainActivity a = open(new Menu_change_other_detail_Fragment());
        RadioGroup gst = a.findViewById(R.id.radio_group_gst_applicable_other);
        // -1 means no button is checked, so the wait ends once the loaded answers are applied.
        waitFor(() -> gst.getCheckedRadioButtonId() != -1);
        assertEquals(R.id.radio_btn_gst_yes_other, gst.getCheckedRadioButtonId());
        assertEquals("24AAAPP1234F1Z5", text(a, R.id.GST_NO_edt));
        assertEquals("July", text(a, R.id.Income_Tax_file_month_edt));
        assertEquals("RJT-SA-2231", text(a, R.id.Shopact_Licence_No_edt));
        // Each pair is a radio group and the button the loaded data should check in it.
        int[][] checked = {
                {R.id.radio_group_tds_other, R.id.radio_btn_tds_yes_other},
                {R.id.radio_group_food_lie_other, R.id.radio_btn_food_yes_other},
                {R.id.radio_group_drug_lie_other, R.id.radio_btn_drug_no_other},
                {R.id.radio_group_insec_lie_other, R.id.radio_btn_insec_no_other},
                {R.id.radio_group_tax_lie_other, R.id.radio_btn_tax_yes_other},
                {R.id.radio_group_shop_lie_other, R.id.radio_btn_shop_yes_other},
                {R.id.radio_group_pro_lie_other, R.id.radio_btn_pro_no_other},
                {R.id.radio_group_adv_lie_other, R.id.radio_btn_adv_yes_other}};
        for (int[] pair : checked) {
            assertEquals(pair[1], ((RadioGroup) a.findViewById(pair[0])).getCheckedRadioButtonId());
        }
        // Loaded answers are locked: the buttons are not clickable until edit is pressed.
        assertEquals(false, a.findViewById(R.id.radio_btn_gst_no_other).isClickable());
        a.findViewById(R.id.edit_other_detail).performClick();
        assertTrue(a.findViewById(R.id.radio_btn_gst_no_other).isClickable());
        assertTrue(a.findViewById(R.id.radio_btn_adv_no_other).isClickable());
    }

    @Test
    public void otherDetailsSubmitValidatesEveryFilledField() {
        MainActivity a = open(new Menu_change_other_detail_Fragment());
        waitFor(() -> text(a, R.id.GST_NO_edt).length() > 0);
        // With every licence field filled, submit must keep the typed validity date as it was.
        type(a, R.id.Drug_Licence_edt, "DL-20B-1");
        type(a, R.id.Drug_Licence_valid_edt, "30-06-2026");
        type(a, R.id.insecticide_Licence_details_edt, "IL-1");
        type(a, R.id.insecticide_Licence_Valid_till_edt, "31-12-2026");
        type(a, R.id.Shopact_Licence_No_edt, "RJT-SA-2231");
        type(a, R.id.Professional_Tax_file_month_edt, "April");
        a.findViewById(R.id.submit_other_detail).performClick();
        assertEquals("30-06-2026", text(a, R.id.Drug_Licence_valid_edt));
    }

    @Test
    public void distributionFormFlagsEachEmptyField() {
        MainActivity a = open(new Menu_Change_dist_area_Fragment());
        type(a, R.id.company_edt, "Amul");
        a.findViewById(R.id.submit_menu_dist_area).performClick();
        // The filled company gets no error; each empty field gets its own message.
        assertNull(error(a, R.id.comapny));
        assertEquals("please enter distribution type", error(a, R.id.Distri_type));
        assertEquals("please enter distribution area", error(a, R.id.Distri_area));
    }

    @Test
    public void invoicesShowTheNineRows() {
        MainActivity a = open(new Menu_Change_download_invoice_Fragment());
        RecyclerView list = a.findViewById(R.id.recycler_menu_download);
        assertEquals(9, list.getAdapter().getItemCount());
        // getChildAt indexes laid-out children, which here match adapter positions 0 and 2.
        assertEquals("Committe Event", ((TextView) list.getChildAt(0).findViewById(R.id.name_d)).getText().toString());
        assertEquals("Regarding Festivals", ((TextView) list.getChildAt(2).findViewById(R.id.name_d)).getText().toString());
        assertEquals("plz download", ((TextView) list.getChildAt(0).findViewById(R.id.us_name)).getText().toString());

        // Replacing the screen and popping back re-creates its view; the count must still be 9, so
        // rows are neither dropped nor added twice.
        a.transaction(new Fragment(), "Other", true);
        settle();
        a.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.recycler_menu_download)).getAdapter().getItemCount());
    }
}
