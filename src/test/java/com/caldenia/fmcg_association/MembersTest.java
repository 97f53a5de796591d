/*
 * Exercises a logged-in member's members directory: the list and its search, the detail screen
 * with its own rows and search, dialling the number, returning through the fragment back stack,
 * and failed loads. openMembers opens the list from its dashboard card. text lays a list out
 * before reading a row, since view holders exist only for laid-out positions. mem_detail on the
 * activity opens a detail screen directly, and transaction pushes other fragments so that popping
 * the back stack rebuilds earlier views. Failure tests replace the "memberss" and "member_data"
 * endpoints and expect either a JSON error message or the no-connection text as a toast.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Fragment.About_Assocaition_Fragment;
import com.caldenia.fmcg_association.Fragment.Members_Fragment;
import com.caldenia.fmcg_association.globals.Credential;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ApiServer;

public class MembersTest extends AppTest {
    private MainActivity activity;

    @Before
    public void logIn() {
        activity = memberOnDashboard();
    }

    private RecyclerView openMembers() {
        activity.findViewById(R.id.frg_dash_members).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler_members) != null);
        RecyclerView list = activity.findViewById(R.id.recycler_members);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        // Lays out in 1080 by 1920 on every call, since the filter may have changed the rows since
        // the last layout.
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void membersLoadAndTapOpensThatMembersDetail() {
        RecyclerView list = openMembers();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Shah Agencies", text(list, 1, R.id.design_rec_mem_name));
        assertEquals("RF-002", text(list, 1, R.id.design_rec_mem_code));

        // Tapping a row opens the detail of that row's member, not of a fixed one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.recycler_members_name) != null);
        TextView name = activity.findViewById(R.id.recycler_members_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Shah Agencies", name.getText().toString());
        assertEquals("Member Information", ((TextView) activity.findViewById(R.id.toolbar_tt1)).getText().toString());
    }

    @Test
    public void searchMatchesAnyFieldIgnoringCaseAndClearingRestoresAll() {
        RecyclerView list = openMembers();
        EditText search = activity.findViewById(R.id.searchbar);
        // Each pair is a query and the single member name it must leave; the queries reach
        // different fields of a member and mix upper and lower case.
        String[][] cases = {{"mehta tr", "Mehta Traders"}, {"rf-001", "Patel Distributors"}, {"NESTLE", "Shah Agencies"},
                {"99887", "Mehta Traders"}, {"sunita", "Shah Agencies"}, {"market yard", "Patel Distributors"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            assertEquals(c[0], 1, list.getAdapter().getItemCount());
            assertEquals(c[0], c[1], text(list, 0, R.id.design_rec_mem_name));
        }
        // A word shared by all three members keeps every row.
        search.setText("rajkot");
        assertEquals(3, list.getAdapter().getItemCount());

        search.setText("no such member");
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty result also shows a toast.
        assertEquals("No data Found", ShadowToast.getTextOfLatestToast());

        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
        // Clearing restores the full list in its first order, with this member last.
        assertEquals("Mehta Traders", text(list, 2, R.id.design_rec_mem_name));
        // The filter still works on the restored adapter.
        search.setText("amul");
        assertEquals("Patel Distributors", text(list, 0, R.id.design_rec_mem_name));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void memberDetailShowsRowsSearchesFourFieldsAndDialsTheNumber() {
        // Opens a detail screen straight from the activity with the argument 2, without going
        // through the list.
        activity.mem_detail(2);
        waitFor(() -> activity.findViewById(R.id.recycler_members_nunber) != null);
        TextView number = activity.findViewById(R.id.recycler_members_nunber);
        waitFor(() -> number.getText().length() > 0);
        assertEquals("9123456780", number.getText().toString());
        assertEquals("4 Station Road, Rajkot", ((TextView) activity.findViewById(R.id.recycler_members_address)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.recycler_members_detail);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Maggi noodles", text(rows, 0, R.id.des_mem_det_extras));
        assertEquals("Morbi", text(rows, 1, R.id.des_mem_det_area));

        EditText search = activity.findViewById(R.id.searchbar_detail);
        // Each query targets a different detail field, and the last one includes a slash.
        String[][] cases = {{"BRITANNIA", "Britannia"}, {"maggi", "Nestle"}, {"jetpur", "Dabur"}, {"cfa / cnf", "Nestle"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            assertEquals(c[0], 1, rows.getAdapter().getItemCount());
            assertEquals(c[0], c[1], text(rows, 0, R.id.des_mem_det_brand));
        }
        search.setText("");
        assertEquals(3, rows.getAdapter().getItemCount());

        number.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The number opens the dialler with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9123456780", dial.getDataString());
    }

    @Test
    public void returningToMembersOrDetailShowsEachRowOnce() {
        openMembers();
        activity.mem_detail(2);
        waitFor(() -> activity.findViewById(R.id.recycler_members_detail) != null);
        // Pushes another screen so that each pop below rebuilds a view from the back stack;
        // executePendingTransactions applies the push now.
        activity.transaction(new About_Assocaition_Fragment(), "About Assocation", true);
        activity.getSupportFragmentManager().executePendingTransactions();

        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView rows = activity.findViewById(R.id.recycler_members_detail);
        waitFor(() -> rows.getAdapter() != null);
        // Three rows after the rebuild, so the returning view does not add the rows again.
        assertEquals(3, rows.getAdapter().getItemCount());
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView list = activity.findViewById(R.id.recycler_members);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadsSayWhyAndSearchingWithoutAListDoesNotCrash() {
        api.endpoint("memberss", body -> ApiServer.reply("code", 200, "data", List.of(ApiServer.reply("id", 1, "b_name", "X"))));
        activity.transaction(new Members_Fragment(), "Members", true);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // A member record without "id_code" fails parsing, and the JSON exception message is shown
        // as the toast.
        assertEquals("No value for id_code", ShadowToast.getTextOfLatestToast());
        // Searching must not throw when no list was built.
        search(R.id.searchbar);

        api.endpoint("member_data", body -> ApiServer.reply("code", 200, "data", List.of(ApiServer.reply("b_name", "X"))));
        activity.mem_detail(2);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // A detail row without "extra" fails the same way on the detail screen.
        assertEquals("No value for extra", ShadowToast.getTextOfLatestToast());
        search(R.id.searchbar_detail);

        api.endpoint("memberss", body -> { throw new IllegalStateException("down"); });
        api.endpoint("member_data", body -> { throw new IllegalStateException("down"); });
        activity.transaction(new Members_Fragment(), "Members", true);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again), ShadowToast.getTextOfLatestToast());
        activity.mem_detail(2);
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again), ShadowToast.getTextOfLatestToast());
        // After the failed detail load, the last dialog shown is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        search(R.id.searchbar_detail);
    }

    private void search(int id) {
        EditText search = activity.findViewById(id);
        // Typing and then clearing runs the filter both ways.
        search.setText("x");
        search.setText("");
    }

    @Test
    public void unknownTokenShowsNoList() {
        ((Credential) app()).setToken("stale");
        activity.transaction(new Members_Fragment(), "Members", true);
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_members);
        assertEquals(null, list.getAdapter());
    }
}
