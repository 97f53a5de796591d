/*
 * Robolectric tests of the new-registration form hosted inside MainActivity. Each test uses open()
 * to start the activity, host New_registration_Fragment and wait for its area and company lists to
 * fill. It then drives radio groups, buttons and dialogs, and checks visibility, list rows, toasts
 * and TextInputLayout errors. The helpers count, rowText and clickRow reach list rows through
 * RecyclerView view holders, so a row must be laid out before they touch it. Server data comes
 * from the inherited api object, whose endpoints a test can replace with one that throws.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caldenia.fmcg_association.Adapter.Dist_type_Adapter;
import com.caldenia.fmcg_association.Fragment.New_registration_Fragment;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewRegistrationTest extends AppTest {

    /** Opens MainActivity, waits for the dashboard's slider call, then hosts the form and waits for its two lists. */
    private MainActivity open() {
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible before the form is hosted.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.viewpager2_images);
        waitFor(() -> pager.getAdapter() != null);
        a.transaction(new New_registration_Fragment(), "New Registration", true);
        waitFor(() -> count(a.findViewById(R.id.recycler_area_company_add)) > 0
                && count(a.findViewById(R.id.recycler_company_add)) > 0);
        return a;
    }

    /**
     * Returns 0 for a missing view or an adapterless RecyclerView, so the condition can be polled
     * before the lists exist. A non-null view that is not a RecyclerView would fail the cast.
     */
    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = recycler == null ? null : ((RecyclerView) recycler).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
     * throw here. Tests therefore wait for the holder after clicks that can rebind rows.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Uses the same holder lookup as rowText, so it has the same laid-out-row precondition; the
     * click goes to the child view with the given id, not the whole row.
     */
    private static void clickRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void noteDialogShowsAndAreaAndCompanyListsFill() {
        MainActivity a = open();
        AlertDialog note = null;
        // Keeps the last shown AlertDialog and expects it to be the form note.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                note = (AlertDialog) d;
            }
        }
        assertNotNull(note);
        assertEquals("Form Note", ((TextView) note.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Dismissal after the positive click is waited for rather than asserted at once.
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog shown = note;
        waitFor(() -> !shown.isShowing());

        RecyclerView areas = a.findViewById(R.id.recycler_area_company_add);
        RecyclerView companies = a.findViewById(R.id.recycler_company_add);
        // Both lists are expected to hold the 4 rows the server returns.
        assertEquals(4, count(areas));
        assertEquals(4, count(companies));
        assertEquals("Rajkot East", rowText(areas, 0, R.id.textview_aname));
        assertEquals("\u25CB Amul", rowText(companies, 0, R.id.textview_company));
    }

    @Test
    public void failedListLoadIsShown() {
        // Every "company" request now throws. The activity is built directly because open() would
        // wait for lists that never fill.
        api.endpoint("company", body -> { throw new IllegalStateException("down"); });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.transaction(new New_registration_Fragment(), "New Registration", true);
        waitFor(() -> "Could not load list, please try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void answersShowTheirCardsAndPartnerOpensItsDialog() {
        MainActivity a = open();
        View gstCard = a.findViewById(R.id.card_view_gst_app);
        // RadioGroup.check fires the change listener at once, so the card's visibility is asserted
        // right after each check without waiting.
        assertEquals(View.GONE, gstCard.getVisibility());
        ((RadioGroup) a.findViewById(R.id.radio_group_gst_applicable)).check(R.id.radio_btn_gst_yes);
        assertEquals(View.VISIBLE, gstCard.getVisibility());
        ((RadioGroup) a.findViewById(R.id.radio_group_gst_applicable)).check(R.id.radio_btn_gst_no);
        assertEquals(View.GONE, gstCard.getVisibility());

        ((RadioGroup) a.findViewById(R.id.Radio_group_bus_type)).check(R.id.Radio_btn_partner);
        // Choosing the partner business type shows both the partner card and the add-partner
        // button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_view_bun_type).getVisibility());
        View add = a.findViewById(R.id.btn_add_partner);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Dialog partner = ShadowDialog.getLatestDialog();
        assertTrue(partner.isShowing());
        assertNotNull(partner.findViewById(R.id.edt_partner_name_dialog));
        // The cancel image button inside the partner dialog dismisses it.
        partner.findViewById(R.id.imgbtn_cancel).performClick();
        assertFalse(partner.isShowing());
    }

    @Test
    public void distributorDialogListsChoicesAndClosesOnlyWhenAllAreChosen() {
        MainActivity a = open();
        a.findViewById(R.id.distri_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView companies = dialog.findViewById(R.id.recycler_dis_company_work);
        RecyclerView areas = dialog.findViewById(R.id.recycler_dis_area_dialog);
        RecyclerView types = dialog.findViewById(R.id.recycler_dis_type);
        // The dialog loads its three lists separately: 4 companies, 4 areas and 3 distribution
        // types.
        waitFor(() -> count(companies) == 4 && count(areas) == 4 && count(types) == 3);
        assertEquals("Nestle", rowText(companies, 1, R.id.radio_btn_company));
        assertEquals("Gondal", rowText(areas, 2, R.id.checkbox_area));
        assertEquals("CFA / CNF", rowText(types, 2, R.id.checkbox));

        // With nothing chosen, submit raises one toast per missing choice and keeps the dialog
        // open.
        dialog.findViewById(R.id.submit_dis).performClick();
        assertTrue(ShadowToast.showedToast("Please Select Company"));
        assertTrue(ShadowToast.showedToast("Please Select Distribution Area"));
        assertTrue(ShadowToast.showedToast("Please Select Distribution type"));
        assertTrue(dialog.isShowing());

        // Companies are single choice: after clicking row 0 and then row 1, row 0 must read
        // unchecked. The waits cover holders dropped while rows rebind.
        clickRow(companies, 0, R.id.radio_btn_company);
        waitFor(() -> companies.findViewHolderForAdapterPosition(1) != null);
        clickRow(companies, 1, R.id.radio_btn_company);
        waitFor(() -> companies.findViewHolderForAdapterPosition(0) != null);
        assertFalse(((Checkable) companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_btn_company)).isChecked());
        clickRow(areas, 2, R.id.checkbox_area);
        // Clicking type row 1 twice turns it back off, so only row 0, "Distributor", stays chosen.
        clickRow(types, 1, R.id.checkbox);
        clickRow(types, 1, R.id.checkbox);
        clickRow(types, 0, R.id.checkbox);
        // Rebinding row 0's holder to unchecked row 1 checks that binding sets the box from that
        // row's own state instead of keeping the checked state the recycled view had.
        RecyclerView.ViewHolder recycled = types.findViewHolderForAdapterPosition(0);
        ((Dist_type_Adapter) types.getAdapter()).onBindViewHolder((Dist_type_Adapter.viewHolder) recycled, 1);
        assertFalse(((Checkable) recycled.itemView.findViewById(R.id.checkbox)).isChecked());
        dialog.findViewById(R.id.submit_dis).performClick();
        assertFalse(dialog.isShowing());
        // One distributor row is added, carrying the chosen company, area and type.
        RecyclerView shown = a.findViewById(R.id.recycler_distr_brnad);
        waitFor(() -> shown.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, count(shown));
        assertEquals("Nestle", rowText(shown, 0, R.id.company_dis));
        assertEquals("Gondal", rowText(shown, 0, R.id.distri_area_dis));
        assertEquals("Distributor", rowText(shown, 0, R.id.dist_type_dis));

        // The lookups reuse the first dialog object, so reopening shows the same dialog with its
        // lists reloaded. Submitting at once stays blocked, which shows the earlier choices were
        // not carried over.
        a.findViewById(R.id.distri_add).performClick();
        RecyclerView again = dialog.findViewById(R.id.recycler_dis_company_work);
        waitFor(() -> count(again) == 4 && count(dialog.findViewById(R.id.recycler_dis_area_dialog)) == 4
                && count(dialog.findViewById(R.id.recycler_dis_type)) == 3);
        dialog.findViewById(R.id.submit_dis).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(1, count(shown));
    }

    @Test
    public void dateFieldGetsThePickedDateAsDayMonthYear() {
        MainActivity a = open();
        a.findViewById(R.id.edt_date_picker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so (1990, 0, 5) is 5 January 1990, shown as "05-01-1990"
        // (dd-MM-yyyy).
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView date = a.findViewById(R.id.edt_date_picker);
        waitFor(() -> date.length() > 0);
        assertEquals("05-01-1990", date.getText().toString());
        // The date-of-birth picker allows no date later than now.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());

        ((RadioGroup) a.findViewById(R.id.radio_group_food_lie)).check(R.id.radio_btn_food_yes);
        a.findViewById(R.id.edt_valid_date).performClick();
        DatePickerDialog validity = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(validity.getDatePicker().getMaxDate() > System.currentTimeMillis() + 86_400_000L);
    }

    @Test
    public void submitFlagsTheEmptyFields() {
        MainActivity a = open();
        ((TextView) a.findViewById(R.id.card_view_buniess_name_edt)).setText("Patel Distributors");
        ((RadioGroup) a.findViewById(R.id.radio_group_gst_applicable)).check(R.id.radio_btn_gst_yes);
        ((RadioGroup) a.findViewById(R.id.radio_group_it_regu)).check(R.id.radio_group_it_yes);
        a.findViewById(R.id.btn_submit).performClick();
        // No error for partner name (business type is not partner), for the food number (food
        // licence not answered yes) or for the filled business name. City, GST number (GST yes)
        // and IT month (IT yes) are flagged, and a summary toast is shown.
        assertEquals(null, ((TextInputLayout) a.findViewById(R.id.txt_partner_name)).getError());
        assertEquals(null, ((TextInputLayout) a.findViewById(R.id.txt_food_number)).getError());
        assertEquals(null, ((TextInputLayout) a.findViewById(R.id.card_view_buniess_name_txt)).getError());
        assertEquals("enter your city name", String.valueOf(((TextInputLayout) a.findViewById(R.id.txt_city_name)).getError()));
        assertEquals("enter gst number", String.valueOf(((TextInputLayout) a.findViewById(R.id.txt_gst_number)).getError()));
        assertEquals("select month", String.valueOf(((TextInputLayout) a.findViewById(R.id.txt_month_IT)).getError()));
        assertEquals("Please select Complusory detail", ShadowToast.getTextOfLatestToast());
    }
}
