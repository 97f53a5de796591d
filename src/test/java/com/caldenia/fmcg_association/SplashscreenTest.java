/*
 * Robolectric tests of the launcher Splashscreen's start-up flow. A version check runs first. With
 * a matching version and no stored token, a step is posted on the main looper and opens
 * LoginActivity after 3 s. A stored token is checked with the server instead, leading to
 * MainActivity or LoginActivity. Failures show a toast, an update dialog or the noInternet view,
 * and a destroyed splash must start nothing later. Tests steer outcomes through api endpoints,
 * tokens and data, and advance time with the main looper's idleFor.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldenia.fmcg_association.SharedPefernces.Login_Pre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import api.ApiServer;

public class SplashscreenTest extends AppTest {

    /**
     * setup() takes the activity through create to resume, which starts the version request.
     */
    private Splashscreen launch() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        return splash;
    }

    private static void waitForThreeSecondStep() {
        // Robolectric reports a zero next-task time when nothing is queued, so a non-zero value
        // means the delayed step is posted.
        waitFor(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    @Test
    public void equalVersionWithoutTokenOpensLoginAfterThreeSeconds() {
        Splashscreen splash = launch();
        // The version reply schedules the 3 s step.
        waitForThreeSecondStep();
        // Nothing starts before the delay; idling the looper 3000 ms then runs the step.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenTheServerAcceptsOpensMain() {
        // The server accepts "stored-token" as the first member, and Login_Pre saves it as the
        // stored login.
        api.tokens.put("stored-token", api.members().get(0));
        new Login_Pre(app(), null).createLogin("stored-token");
        Splashscreen splash = launch();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Kept in history, so Back from a screen MainActivity opens returns to it.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    @Test
    public void storedTokenTheServerRejectsOpensLoginAtOnce() {
        // The server does not know this token: login opens at once, and the stored token is reset
        // to "".
        new Login_Pre(app(), null).createLogin("expired-token");
        Splashscreen splash = launch();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", new Login_Pre(app(), null).getCredentials().get("token"));
    }

    @Test
    public void failedTokenCheckKeepsTheSplashWithTheNoInternetView() {
        // The token check itself fails: the noInternet view appears, and even after 3 s no
        // activity starts and the splash stays open.
        api.endpoint("Log_in", body -> {
            throw new IllegalStateException("down");
        });
        new Login_Pre(app(), null).createLogin("stored-token");
        Splashscreen splash = launch();
        waitFor(() -> splash.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void failedVersionCheckIsShown() {
        // A reply with code 500 shows the server's message as a toast. A thrown error instead
        // shows noInternet and hides the main splash layout.
        api.endpoint("app_versionCheck", body -> ApiServer.reply("code", 500, "msg", "Server is being updated"));
        launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server is being updated", ShadowToast.getTextOfLatestToast());

        api.endpoint("app_versionCheck", body -> {
            throw new IllegalStateException("down");
        });
        Splashscreen splash = launch();
        waitFor(() -> splash.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.spalsh_view_mainLinear).getVisibility());
    }

    @Test
    public void closedSplashOpensNothingLater() {
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class).setup();
        waitForThreeSecondStep();
        // Destroying the splash before the posted step runs means that step must start nothing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void otherVersionShowsUpdateDialog() {
        // A server version different from the app's leads to the update dialog with Update and
        // Quit buttons.
        api.data.put("app_version", "2.0.0");
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("App Version issue !", title.getText().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
