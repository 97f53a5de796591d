/*
 * Walks the forgotten-password flow of the login screen against the test API server. A dialog
 * takes the contact number, the server issues an OTP, and the same dialog then takes the OTP and a
 * new password, which is finally tried by logging in. askOtp and resetWith drive those steps in
 * order, and the dialog returned by askOtp is used for every later step, since the OTP fields
 * appear inside it. The SMS test captures the text the server prints and replays it as a
 * received-SMS broadcast built from a hand-made GSM PDU, checking that only the reset message
 * fills the OTP field.
 */
package com.caldenia.fmcg_association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ForgotPasswordTest extends AppTest {

    /**
     * Must be a member known to the test server whose password starts as "secret123".
     */
    private static final String CONTACT = "9876543210";

    /** Opens the number dialog on a fresh login screen and submits the number. */
    private static Dialog askOtp(LoginActivity activity, String number) {
        activity.findViewById(R.id.textview_forgot).performClick();
        // The dialog is taken as the latest one, so nothing else may open a dialog between the
        // click and this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edt_cno_dialog)).setText(number);
        dialog.findViewById(R.id.dialog_btn_submit_dialog).performClick();
        return dialog;
    }

    private static void setText(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing error into the text "null" rather than throwing, so a failed
     * check still shows what was there.
     */
    private static String error(Dialog dialog, int id) {
        return String.valueOf(((TextInputLayout) dialog.findViewById(id)).getError());
    }

    private static void logIn(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.editphonenumber)).setText(CONTACT);
        ((EditText) activity.findViewById(R.id.edittextpasswword)).setText(password);
        activity.findViewById(R.id.button1).performClick();
    }

    /** Enters the OTP, then the same good new password in both fields, and submits. */
    private static void resetWith(Dialog dialog, String otp) {
        // The OTP step appears only after the server answers the number request.
        waitFor(() -> dialog.isShowing() && dialog.findViewById(R.id.otpEnter) != null);
        setText(dialog, R.id.otpEnter, otp);
        dialog.findViewById(R.id.otpVerifyButton).performClick();
        setText(dialog, R.id.newPass_dialog_edt_cno_dialog1, "newpass1");
        setText(dialog, R.id.newPass_dialog_edt_cno_dialog2, "newpass1");
        dialog.findViewById(R.id.newPass_dialog_btn_submit_dialog).performClick();
    }

    @Test
    public void otpResetsThePasswordUsedToLogIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = askOtp(activity, "98765");
        // Five digits fail the local check, so the error shows without any request.
        assertEquals("Please enter proper mobile no", error(dialog, R.id.dialog_txt_cno_dialog));
        setText(dialog, R.id.dialog_edt_cno_dialog, CONTACT);
        dialog.findViewById(R.id.dialog_btn_submit_dialog).performClick();
        waitFor(() -> dialog.isShowing() && dialog.findViewById(R.id.otpEnter) != null);
        // An empty OTP is refused with a toast before anything is sent.
        dialog.findViewById(R.id.otpVerifyButton).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());

        // The server checks the OTP that comes with the new password; a wrong one resets nothing.
        String otp = (String) api.memberByContact(CONTACT).get("otp");
        // Picks an OTP sure to differ from the stored one: "1111" when the stored value is "0000",
        // otherwise "0000".
        resetWith(dialog, otp.equals("0000") ? "1111" : "0000");
        waitFor(() -> "You have entered Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        // The password is unchanged after the wrong OTP.
        assertEquals("secret123", api.memberByContact(CONTACT).get("password"));

        Dialog again = askOtp(activity, CONTACT);
        waitFor(() -> again.isShowing() && again.findViewById(R.id.otpEnter) != null);
        // The OTP is read only after the second request's OTP step shows, so it is the one issued
        // for this request.
        setText(again, R.id.otpEnter, (String) api.memberByContact(CONTACT).get("otp"));
        again.findViewById(R.id.otpVerifyButton).performClick();
        // "abc" has 3 characters, so the first field gets the length error before the mismatch is
        // checked.
        setText(again, R.id.newPass_dialog_edt_cno_dialog1, "abc");
        setText(again, R.id.newPass_dialog_edt_cno_dialog2, "abcdefgh");
        again.findViewById(R.id.newPass_dialog_btn_submit_dialog).performClick();
        assertEquals("Minimum 6 character", error(again, R.id.newPass_dialog_txt_cno_dialog1));
        // With 8 characters the first field passes, and the mismatch with "abcdefgh" is reported
        // on the second field.
        setText(again, R.id.newPass_dialog_edt_cno_dialog1, "newpass1");
        again.findViewById(R.id.newPass_dialog_btn_submit_dialog).performClick();
        assertEquals("Password Doesn't match", error(again, R.id.newPass_dialog_txt_cno_dialog2));
        setText(again, R.id.newPass_dialog_edt_cno_dialog2, "newpass1");
        again.findViewById(R.id.newPass_dialog_btn_submit_dialog).performClick();
        waitFor(() -> "Password reset successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the dialog.
        assertFalse(again.isShowing());

        // The old password must now fail and the new one must open the main screen.
        logIn(activity, "secret123");
        waitFor(() -> "Invalid contact number or password".equals(ShadowToast.getTextOfLatestToast()));
        logIn(activity, "newpass1");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownNumberShowsTheServerMessageOnce() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = askOtp(activity, "9000000001");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This contact number is not registered", ShadowToast.getTextOfLatestToast());
        // The server message is shown once, and the dialog closes instead of moving on to the OTP
        // step.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetSmsFillsTheOtpAndOtherSmsDoNot() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured only while the OTP is requested and is restored in finally,
        // so a failure cannot leave it redirected.
        System.setOut(new PrintStream(printed, true));
        Dialog dialog;
        try {
            dialog = askOtp(activity, CONTACT);
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.otpEnter) != null);
        } finally {
            System.setOut(console);
        }
        String prefix = "SMS to " + CONTACT + ": ";
        // Takes the first printed line of the form "SMS to <number>: <text>"; get() throws
        // NoSuchElementException if no such line was printed.
        String sms = printed.toString().lines().filter(line -> line.startsWith(prefix)).findFirst().get()
                .substring(prefix.length());
        PinView pin = dialog.findViewById(R.id.otpEnter);

        // An unrelated message must leave the PIN view empty.
        receiveSms("Your order 4417 is out for delivery");
        assertEquals("", pin.getText().toString());
        receiveSms(sms);
        assertEquals(api.memberByContact(CONTACT).get("otp"), pin.getText().toString());
    }

    private static void receiveSms(String text) {
        // The PDU goes in the "pdus" array with format "3gpp", the extras that SMS_RECEIVED
        // handling reads messages from.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu(text)})
                .putExtra("format", "3gpp");
        app().sendBroadcast(intent);
        // Idles the main looper so the registered receiver runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU from +919800012345 carrying text of GSM 7-bit characters (letters, digits, space, comma). */
    private static byte[] deliverPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        String sender = "919800012345";
        // The address length counts digits, not bytes.
        pdu.write(sender.length());
        pdu.write(0x91); // international number
        for (int i = 0; i < sender.length(); i += 2) {
            // Each pair of digits fills one byte with the second digit in the high nibble, so
            // digits "12" become 0x21; the sender has an even digit count, so no filler nibble is
            // needed.
            pdu.write((sender.charAt(i + 1) - '0') << 4 | (sender.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // default 7-bit alphabet
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00}); // sent 2024-01-15 12:34:56
        // For the 7-bit alphabet the length counts septets, one per character here.
        pdu.write(text.length());
        // The septets packed into octets, low bits first.
        int bits = 0;
        int septets = 0;
        for (char c : text.toCharArray()) {
            // Example: the first character fills bits 0 to 6 and nothing is written; the second
            // lands at bits 7 to 13, bits becomes 14, the low byte is written and 6 bits carry
            // over, so eight characters fill exactly seven bytes.
            septets |= c << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(septets & 0xff);
                septets >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            // Leftover bits go out as a final byte whose unused high bits are zero.
            pdu.write(septets);
        }
        return pdu.toByteArray();
    }
}
