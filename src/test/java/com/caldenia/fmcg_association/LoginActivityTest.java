/*
 * Checks the login screen against the test API server: the local phone check, a rejected password,
 * a request that throws, a successful login and the skip link. login builds a fresh LoginActivity,
 * fills phone and password and presses the login button. Each test then waits for the toast or
 * started activity that the response produces. A successful login must leave one token in three
 * places: the application object, the login shared preferences and the server's token table, where
 * it maps to the first member.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.caldenia.fmcg_association.globals.Credential;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editphonenumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.edittextpasswword)).setText(password);
        activity.findViewById(R.id.button1).performClick();
        return activity;
    }

    @Test
    public void shortPhoneIsFlaggedAndNothingSent() {
        LoginActivity activity = login("98765", "secret123");
        TextInputLayout phone = activity.findViewById(R.id.text_input_error1);
        assertEquals("Please enter your valid phone number", String.valueOf(phone.getError()));
        // Only five digits, so the field error is set and no dialog is opened at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessageOnce() {
        LoginActivity activity = login("9876543210", "wrong-pass");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid contact number or password", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, so the server message is not shown twice.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedLoginRequestIsShown() {
        // A throwing endpoint must be reported with the no-connection text and must not open the
        // main screen.
        api.endpoint("Log_in", body -> {
            throw new IllegalStateException("down");
        });
        LoginActivity activity = login("9876543210", "secret123");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTokenAndOpensMain() {
        LoginActivity activity = login("9876543210", "secret123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = ((Credential) activity.getApplication()).getToken();
        assertEquals(api.members().get(0), api.tokens.get(token));
        // The preferences file name must match the one the app writes the token to.
        String stored = app().getSharedPreferences("com.caldenia.fmcg_association.SharedPefernces.Login_Pre",
                Context.MODE_PRIVATE).getString("token", "");
        assertEquals(token, stored);
    }

    @Test
    public void skipLoginOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.textview_skiplogin).performClick();
        // Skipping sends no request, so the started activity is read at once without waiting.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
