/*
 * Fills the PinView registered through setEditText with the code taken from incoming SMS messages.
 * Each message body is split on a fixed reset-code sentence, and the text after it becomes the
 * field's content. LoginActivity sets this static field when its OTP dialog opens.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.chaos.view.PinView;

public class OTP_RECEIVER extends BroadcastReceiver {
    public static PinView editText;
    public static void setEditText(PinView editText)
    {
        OTP_RECEIVER.editText=editText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final SmsMessage[] smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        for (SmsMessage msg : smsMessages){
            String msgBody=msg.getMessageBody();
            // For "…password is 123456" the parts are "" and "123456". Everything after the
            // sentence, including any trailing words, ends up in parts[1]. A body with no
            // sentence, or with nothing after it, yields fewer than two parts.
            String[] parts=msgBody.split("Dear user, your verification code for resetting the password is ");
            // Ignore messages that are not OTP messages or arrive while no OTP field is shown
            if (parts.length<2 || editText==null){
                continue;
            }
            String otp=parts[1];
            editText.setText(otp);
        }
    }
}
