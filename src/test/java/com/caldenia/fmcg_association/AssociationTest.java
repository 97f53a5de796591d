/*
 * Checks two dashboard cards of MainActivity. The About card shows text bundled with the app, and
 * the committee card lists members fetched from the test server. Both tests read the screen by
 * collecting the text of every TextView under a view.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AssociationTest extends AppTest {

    /**
     * Walks the tree depth first in child order, so texts come out in layout order. Anything
     * extending TextView, buttons included, adds its text, and views of other kinds add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aboutCardShowsTheAssociationsText() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.frg_dash_Emergency_number).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        List<String> shown = new ArrayList<>();
        texts(a.getSupportFragmentManager().findFragmentByTag("About Assocation").getView(), shown);
        assertTrue(shown.contains("Association started in 1987."));
        assertTrue(shown.contains("2. To increase the strength of association."));
        assertTrue(shown.contains("Achievements"));
    }

    @Test
    public void committeeCardListsMembersFromServer() {
        MainActivity a = memberOnDashboard();
        a.findViewById(R.id.frg_dash_Asso_detail).performClick();
        waitFor(() -> a.findViewById(R.id.recyclerView_Ass_detail) != null);
        RecyclerView list = a.findViewById(R.id.recyclerView_Ass_detail);
        // getChildCount counts rows that are laid out, so three children mean the server's list
        // has been bound. Row 1 is the second member.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        List<String> row = new ArrayList<>();
        texts(list.getChildAt(1), row);
        // Since and Contact are label views in the row, which is why they sit between the values.
        assertEquals(List.of("Meena Desai", "Secretary", "Since", "2016", "Contact", "9825022222"), row);
    }
}
