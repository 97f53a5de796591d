/*
 * Runs the login screen and the forgot-password flow, both backed by Volley JSON POSTs to URLs
 * built from string resources. Login sends phone and password; on status 200 it stores the
 * returned token in Login_Pre and in the Credential application object, then opens MainActivity.
 * Password reset reuses one Dialog through three layouts: askForNumber, then askOtp (request),
 * then setOtp on a 200 reply, then setNewPassword, then resetPassword (request). The contact and
 * OTP are carried along as method arguments. Every request shows the non-cancellable
 * progressDialog first, and both of its listeners dismiss it.
 */
package com.caldenia.fmcg_association;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import broadcast.OTP_RECEIVER;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.SharedPefernces.Login_Pre;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.globals.Status_navbar_change;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog view fields below are re-bound with findViewById each time a step puts its layout
 * into the shared dialog. They point at current views only after that step's method has run.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Tag for all Log.e calls here, including logging of normal responses.
     */
    public static final String TAG="LoginActivity";
    MaterialCardView members,regi;
    MaterialButton loginButton;
    TextView skiplogin;
    private TextView forgotPassword;
    TextInputEditText editphonenumber,edittextpassword;
    TextInputLayout text_error1,text_error2;

    private MaterialButton submitButton, submitButton1;
    private ImageButton cancelButton, cancelButton1;
    private ImageButton cancelOtpBtn;
    private TextInputEditText txt_cno_dialog,txt_new_password,txt_confirm_password;
    private TextInputLayout err_cno_dialog,err_new_password,err_confirm_password;
    /**
     * A single Dialog shared by all three reset steps. Each step swaps its content with
     * setContentView on the window, then shows it again after the previous step cancelled it.
     */
    private Dialog dialog;
    /**
     * The application context, used for toasts shown from network callbacks.
     */
    private Context context;
    /**
     * The cast throws ClassCastException unless the app's Application class is Credential.
     */
    private Credential credentials;
    private Login_Pre loginPre;
    /**
     * Both hold values from the most recent response that carried them.
     */
    private String token,msg;
    private TextView otpMessageNumber;
    private Button verifyButton;
    private PinView otpText;
    private Dialog progressDialog;
    private TextView pleaseWaitText;
    private LinearLayout linearLayout;
    /**
     * Status from the latest response. The login, OTP and reset callbacks all overwrite this one
     * field.
     */
    private int code;

    /**
     * Compared against the result code in the launcher callback at the end of the class.
     */
    private static final int SMS_VERIFY=100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);

        //Status and Navigation bar
        Status_navbar_change.statusbar_navbarChange(LoginActivity.this);

        context=getApplicationContext();
        credentials=(Credential)getApplication();
        loginPre=new Login_Pre(context,LoginActivity.this);

        editphonenumber= findViewById(R.id.editphonenumber);
        edittextpassword= findViewById(R.id.edittextpasswword);
        loginButton= findViewById(R.id.button1);
        // Created once here. askForNumber, setOtp and setNewPassword all assume it exists.
        dialog=new Dialog(this);
        text_error1=findViewById(R.id.text_input_error1);
        text_error2=findViewById(R.id.text_input_error2);

        skiplogin=findViewById(R.id.textview_skiplogin);
        forgotPassword=findViewById(R.id.textview_forgot);

        // The progress overlay is built once and reused for every request.
        progressDialog=new Dialog(this);
        linearLayout=findViewById(R.id.loginLinear);
        progressDialog.setContentView(R.layout.progressbar);
        pleaseWaitText=progressDialog.findViewById(R.id.dialog_PwText);
        pleaseWaitText.setAnimation(AnimationUtils.loadAnimation(this,R.anim.blink));
        if (progressDialog.getWindow()!=null){
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancellable, so the user cannot dismiss it while a request runs. Only the response
        // and error listeners close it.
        progressDialog.setCancelable(false);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because && short-circuits, the password is checked only after the phone passes.
                // With a 5-digit phone and an empty password, only the phone field shows an error.
                if(validatephonenumber() && validatepassword()){
                    get_login_data();
                }

            }
        });

        skiplogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // MainActivity is started without finish(), so Back from there returns to this
                // screen.
                Intent intent=new Intent(LoginActivity.this.getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForNumber();
            }
        });

    }

    /**
     * First reset step. It asks for the contact number and hands it to askOtp; the dialog is not
     * cancellable by touch or Back, only by its cancel button.
     */
    private void askForNumber() {
        dialog.getWindow().setContentView(R.layout.dialog_ask_number);
        txt_cno_dialog =  dialog.findViewById(R.id.dialog_edt_cno_dialog);
        err_cno_dialog =  dialog.findViewById(R.id.dialog_txt_cno_dialog);
        cancelButton =  dialog.findViewById(R.id.dialog_imgbtn_cancel);
        submitButton =  dialog.findViewById(R.id.dialog_btn_submit_dialog);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        cancelButton.setOnClickListener(view -> {

            dialog.cancel();
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked. "98765" shows the error, while any text of
                // 10 or more characters passes.
                if (txt_cno_dialog.getText().toString().trim().length() < 10) {
                    err_cno_dialog.setError("Please enter proper mobile no");
                }else {
                    err_cno_dialog.setError("");
                    // The dialog is closed right after queuing the request. It reopens with the
                    // OTP layout only if askOtp's callback gets status 200.
                    askOtp(txt_cno_dialog.getText().toString().trim());
                    dialog.cancel();
                }
            }
        });

        dialog.show();
    }

    /**
     * Second reset step. The contact passed in is forwarded unchanged to setNewPassword together
     * with the entered OTP.
     */
    private void setOtp(String contact) {
        dialog.getWindow().setContentView(R.layout.otp_screen);
        verifyButton=dialog.findViewById(R.id.otpVerifyButton);
        otpText = dialog.findViewById(R.id.otpEnter);
        cancelOtpBtn =  dialog.findViewById(R.id.otp_dialog_imgbtn_cancel);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        cancelOtpBtn.setOnClickListener(view -> {

            dialog.cancel();
        });

        new OTP_RECEIVER();
        // Hands the PinView to the receiver's static field so a matching SMS fills it in. The
        // field stays set after this dialog closes.
        OTP_RECEIVER.setEditText(otpText);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws if the PinView has no Editable. Otherwise an empty string
                // triggers the toast below.
                String otpUser= Objects.requireNonNull(otpText.getText()).toString();
                // The server checks the OTP when the new password is sent with it.
                if (otpUser.isEmpty()){
                    Messages.ToastMessage(LoginActivity.this,"Please enter OTP");
                }else {
                    // The dialog is cancelled first, then setNewPassword reloads the same dialog
                    // with the new-password layout.
                    dialog.cancel();
                    setNewPassword(contact, otpUser);
                }
            }
        });

        dialog.show();
    }

    /**
     * Final reset step. It collects the new password twice and submits it with the contact and OTP
     * through resetPassword.
     */
    private void setNewPassword(String contact, String otp) {
        dialog.getWindow().setContentView(R.layout.dialog_new_password);
        txt_new_password =  dialog.findViewById(R.id.newPass_dialog_edt_cno_dialog1);
        err_new_password =  dialog.findViewById(R.id.newPass_dialog_txt_cno_dialog1);
        txt_confirm_password =  dialog.findViewById(R.id.newPass_dialog_edt_cno_dialog2);
        err_confirm_password =  dialog.findViewById(R.id.newPass_dialog_txt_cno_dialog2);
        cancelButton1 =  dialog.findViewById(R.id.newPass_dialog_imgbtn_cancel);
        submitButton1 =  dialog.findViewById(R.id.newPass_dialog_btn_submit_dialog);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        cancelButton1.setOnClickListener(view -> {

            dialog.cancel();
        });

        submitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are validated before returning, so each shows its own error at once.
                // With "abc" and "abcdef", the first gets an error, the second is cleared, and the
                // method returns.
                if (txt_new_password.getText().toString().trim().length() < 6) {
                    err_new_password.setError("Minimum 6 character");
                }else {
                    err_new_password.setError("");
                }
                if (txt_confirm_password.getText().toString().trim().length() < 6) {
                    err_confirm_password.setError("Minimum 6 character");
                }else {
                    err_confirm_password.setError("");
                }
                if (txt_new_password.getText().toString().trim().length() < 6 || txt_confirm_password.getText().toString().trim().length() < 6) {
                    return;
                }
                // The comparison is on trimmed text, so " secret1 " and "secret1" match, and the
                // trimmed value is what is sent.
                if (txt_new_password.getText().toString().trim().equals(txt_confirm_password.getText().toString().trim())) {
                // The request is queued before the dialog closes. Its outcome is only reported as
                // a toast; this screen does not change afterwards.
                resetPassword(txt_new_password.getText().toString().trim(),contact,otp);
                err_new_password.setError("");
                err_confirm_password.setError("");
                dialog.cancel();
                }else {
                    err_new_password.setError("Password Doesn't match");
                    err_confirm_password.setError("Password Doesn't match");
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends contact, newPass and otp to the reset endpoint and shows the server's msg as a toast
     * for any status code.
     */
    private void resetPassword(String newPassword, String contact, String otp) {
        progressDialog.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("contact",contact);
            jsonObject.put("newPass",newPassword);
            jsonObject.put("otp",otp);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST, getString(R.string.base_url)+ getString(R.string.resetPass),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so no branch, including a JSON error, leaves
                        // the overlay up.
                        progressDialog.dismiss();
                        Log.e(TAG,response.toString());
                        try {
                            // A missing "code" or "msg" key throws JSONException, which is logged
                            // with no toast shown. Status 100 also stores msg in the field.
                            code=response.getInt("code");
                            if (code==100){
                                msg=response.getString("msg");
                                Messages.ToastMessage(LoginActivity.this,msg);
                            }else if (code==200){

                                Messages.ToastMessage(LoginActivity.this,response.getString("msg"));
                            }else
                            {
                                Messages.ToastMessage(context,response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or an HTTP error status, gets the same
                // no-connection message.
                progressDialog.dismiss();
                Log.e(TAG, error.toString());
                Messages.ToastMessage(context,getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });
        // Volley delivers both listeners on the main thread, so they can touch dialogs and views
        // directly.
        volleySinglton.getInstance(getApplicationContext()).addToRequestQue(jsonObjectRequest);

    }

    /**
     * Requests an OTP for the number. Only a status 200 reply advances the flow to setOtp; other
     * codes just show msg.
     */
    private void askOtp(String contactNumber) {
        progressDialog.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("contact",contactNumber);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST, getString(R.string.base_url)+ getString(R.string.forgotPass),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            code=response.getInt("code");
                            if (code==100){
                                msg=response.getString("msg");
                                Messages.ToastMessage(LoginActivity.this,msg);
                            }else if (code==200){
                                // The OTP dialog is opened before the toast, and it reuses the
                                // dialog that askForNumber already cancelled.
                                setOtp(contactNumber);
                                Messages.ToastMessage(LoginActivity.this,response.getString("msg"));
                            }else
                            {
                                Messages.ToastMessage(context,response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e(TAG, error.toString());
                Messages.ToastMessage(context,getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });
        volleySinglton.getInstance(getApplicationContext()).addToRequestQue(jsonObjectRequest);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posts the raw field text, not the trimmed text used during validation. " 9876543210 " is
     * sent with its spaces. fstLogin is always true.
     */
    private void get_login_data() {
        progressDialog.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("contact",editphonenumber.getText().toString());
            jsonObject.put("password",edittextpassword.getText().toString());
            jsonObject.put("fstLogin",true);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(
                Request.Method.POST, getString(R.string.base_url)+ getString(R.string.Log_in),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {

                            // Login replies carry their status under "success", unlike the "code"
                            // key read by the reset endpoints.
                            code=response.getInt("success");
                            if (code==100){
                                msg=response.getString("msg");
                                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                            }else if (code==200){
                                // The token is persisted through Login_Pre and also kept in memory
                                // on Credential. finish() removes this screen from the back stack.
                                JSONObject jsonObject1=response.getJSONObject("data");
                                token=jsonObject1.getString("token");
                                loginPre.createLogin(token);
                                credentials.setToken(token);
                                credentials.setLogedId(true);
                                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();

                            }else if (code==101){
                                // Status 101 calls the static Login_Pre.logout() and shows no
                                // message.
                                Login_Pre.logout();
                            }else
                            {
                                Messages.ToastMessage(context,response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e(TAG, error.toString());
                Messages.ToastMessage(context,getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });
        volleySinglton.getInstance(getApplicationContext()).addToRequestQue(jsonObjectRequest);

    }


    /**
     * Returns true and clears the error (null) only for trimmed input of at least 10 characters.
     * Empty input and short input get separate messages.
     */
    private boolean validatephonenumber() {
        String phoneInput= Objects.requireNonNull(editphonenumber.getText()).toString().trim();
        if(phoneInput.isEmpty()) {
            text_error1.setError("Please enter your phone number");
            return false;
        }
        else if(phoneInput.length()<10)
        {
            text_error1.setError("Please enter your valid phone number");
            return false;
        }
        else {
            text_error1.setError(null);
            return true;
        }
    }

    /**
     * Same pattern as the phone check, with a minimum of 6 trimmed characters.
     */
    private boolean validatepassword() {
        String passwordinput= Objects.requireNonNull(edittextpassword.getText()).toString().trim();
        if(passwordinput.isEmpty()) {
            text_error2.setError("Please enter your password");
            return false;
        }
        else if(passwordinput.length()<6)
        {
            text_error2.setError("password shuold be 6 character long");
            return false;
        }
        else {
            text_error2.setError(null);
            return true;
        }
    }



    /**
     * The keyboard is requested only if the view actually accepted focus. SHOW_IMPLICIT lets the
     * system decline to show it.
     */
    public void showSoftKeyboard(View view) {
        if(view.requestFocus())
        {
            InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Set by the first Back press and reset by the delayed runnable, giving a 2-second window.
     */
    private boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {

        // A second press within the window performs the normal Back, which leaves this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click or swipe BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posted to the main looper so the flag is reset on the UI thread 2000 ms after the first
        // press.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }



    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The callback logs every result and shows a toast only when
     * the result code equals SMS_VERIFY (100).
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Log.e(TAG, String.valueOf(result));
                    if (result.getResultCode()== SMS_VERIFY){
                        Messages.ToastMessage(LoginActivity.this,"okkkkk");
                    }
                }
            });
}
