/*
 * Hosts the app's main screen: a toolbar with a title label, a logout button and a menu, over one
 * fragment container whose content other screens change through the MainActitivity_interface
 * callbacks. Every fragment switch goes through fragement_FMCG, which replaces the container's
 * content and copies the tag into the title label. Detail screens are pushed on the back stack,
 * and Back or a result code of 600 from a launched screen pops the whole stack at once rather than
 * one entry. Menu items, the photo viewer and the registration callback start other activities
 * through one shared result launcher.
 */
package com.caldenia.fmcg_association;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Fragment.Gallery_inphotos_Fragment;
import com.caldenia.fmcg_association.Fragment.Home_Dashboard;
import com.caldenia.fmcg_association.Fragment.Members_detail_Fragment;
import com.caldenia.fmcg_association.Fragment.menu_change_pass_Fragment;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Event_photo_detail_model;
import com.caldenia.fmcg_association.globals.Status_navbar_change;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements MainActitivity_interface {
    Toolbar toolbar;
    TextView textView;
    /**
     * Time of the last Back press that reached the exit check, in milliseconds since the epoch. It
     * is 0 until then, so the first press can never exit.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds within which a second Back press exits.
     */
    private static final int TIME_INTERVAL = 2000;
    ArrayList<Event_photo_detail_model> list;
    private static final String URL_REGISTRATION="https://association.example/mobileRegister.php";
    private static final String RECEIPT_DOWNLOAD="https://association.example/mobReceipt.php";
    private static final String BUSINESS_DETAILS="https://association.example/mobBussiness.php";
    private static final String OWNER_DETAILS="https://association.example/mobOwner.php";
    private static final String PROFILE="https://association.example/mobProfile.php";
    private static final String PASSWORD="https://association.example/mobPassword.php";

    private static final String TAG = "MainActivity";
    private static final int REGISTRATIONCODE=600;
private static final int SINGLE_IMAGE_DISPLAY=635;
ImageView logout;
Intent intent;
    /**
     * Shared by every launch in this class. RESULT_OK (-1) shows the result as a toast.
     * REGISTRATIONCODE (600) pops every back-stack entry and restores the dashboard title. Any
     * other code, including a cancel, is only logged.
     */
    ActivityResultLauncher<Intent> getResultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
Log.e("MainActivity",result.toString());
            if (result.getResultCode() == Activity.RESULT_OK){
                Messages.ToastMessage(MainActivity.this,result.toString());
            }
            if (result.getResultCode()==REGISTRATIONCODE){
                showHome();
                textView.setText(R.string.dashboard);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Status_navbar_change.statusbar_navbarChange(this);
        toolbar=findViewById(R.id.toolbar1);
        toolbar.setElevation(0);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_edit_profile);
       textView=findViewById(R.id.toolbar_tt1);
        // The action bar title is hidden, so the textView label is the visible title that
        // setTitleText and the Back handling update.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        logout=findViewById(R.id.toolbar_logout);
        // Asks for confirmation. On Yes it starts the login screen and finishes this activity,
        // which removes it from the task.
        logout.setOnClickListener((view) -> {
            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Do you want to exit ?")
                    .setConfirmText("Yes")
                    .setCancelText("Cancel")
                    .setConfirmButtonTextColor(ContextCompat.getColor(this, R.color.black))
                    .setCancelButtonTextColor(ContextCompat.getColor(this, R.color.black))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }).show();
        });
// Not added to the back stack, so a back-stack count of 0 always means the dashboard is showing.
// onBackPressed and showHome rely on this. A recreated activity keeps its restored fragments.
if (savedInstanceState == null) {
fragement_FMCG(new Home_Dashboard(),"Dashboard",false);
}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each item opens the same web screen, with a page URL under "web" and a label under
        // "source". Every launch goes through getResultLauncher, so a 600 result from any of these
        // pages returns to the dashboard. Unknown ids hit the default case and only reach the
        // superclass.
        switch (item.getItemId()){
            case R.id.menu_companies:
               intent=new Intent(this,WebView.class);
               intent.putExtra("web",PROFILE);
                intent.putExtra("source","profile");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getResultLauncher.launch(intent);

                        break;
            case R.id.menu_receipt_download:
                intent=new Intent(this,WebView.class);
                intent.putExtra("web",RECEIPT_DOWNLOAD);
                intent.putExtra("source","receipt_download");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                getResultLauncher.launch(intent);
                break;
            case R.id.menu_bun_Detail:
                intent=new Intent(this,WebView.class);
                intent.putExtra("web",BUSINESS_DETAILS);
                intent.putExtra("source","business_details");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getResultLauncher.launch(intent);
                break;
            case R.id.menu_change_pass:
                intent=new Intent(this,WebView.class);
                intent.putExtra("web",PASSWORD);
                intent.putExtra("source","password");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getResultLauncher.launch(intent);
                break;
            case R.id.menu_Owner_detail:
                intent=new Intent(this,WebView.class);
                intent.putExtra("web",OWNER_DETAILS);
                intent.putExtra("source","owner_details");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getResultLauncher.launch(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    ActivityResultLauncher<Intent> resultLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            switch (result.getResultCode()){

            }


        }
    });

    /**
     * The tag is used three ways: as the fragment tag, the back-stack name and the toolbar title.
     * With addToBackStack false the previous fragment is replaced without a back-stack entry, so Back cannot
     * return to it.
     */
    public void fragement_FMCG(Fragment fragment, String tag , boolean addToBackStack){

        FragmentManager manager= getSupportFragmentManager();
        FragmentTransaction transaction= manager.beginTransaction();

        transaction.replace(R.id.frame1,fragment,tag);
        if(addToBackStack){
            transaction.addToBackStack(tag);
        }
        // The title changes at once, while commit() only schedules the transaction, so the label
        // can show the new tag before the fragment appears.
        setTitleText(tag);
        transaction.commit();

    }

    private void setTitleText(String tag) {
        textView.setText(tag);
    }


    @Override
    public void onBackPressed() {
        FragmentManager manager= getSupportFragmentManager();
        // A non-empty stack means a pushed fragment is on top. Back then jumps straight to the
        // dashboard instead of the previous entry.
        if(manager.getBackStackEntryCount()>0){
            showHome();
            textView.setText(R.string.dashboard);

        }else{
            // Exit needs two presses within TIME_INTERVAL. A press at 10000 ms stores 10000 and
            // shows the hint. A second press at 11500 ms exits because 10000 + 2000 > 11500. A
            // second press at 12500 ms fails, shows the hint again and restarts the window.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                super.onBackPressed();
                finish();
                return;
            } else { Toast.makeText(getBaseContext(), getString(R.string.bacckpress), Toast.LENGTH_SHORT).show(); }

            mBackPressed = System.currentTimeMillis();
        }

    }
    public void showHome() {
        FragmentManager manager= getSupportFragmentManager();
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends. The asynchronous popBackStack would leave the count unchanged inside this loop.
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }

    @Override
    public void transaction(Fragment fragment, String tag ,boolean addToBackStack ) {
        fragement_FMCG(fragment,tag,addToBackStack);
    }

    @Override
    public void mem_detail(int id) {

        // The id travels as the "id" argument. The fragment is pushed on the back stack, so Back
        // returns to the dashboard.
        Bundle bundle=new Bundle();
        bundle.putInt("id",id);
       Members_detail_Fragment fragment=new Members_detail_Fragment();
       fragment.setArguments(bundle);
        fragement_FMCG(fragment,"Member Information",true);


    }

    @Override
    public void event_photos(int id) {

        Bundle bundle=new Bundle();
        // Same pattern with the argument key "id_event" and the title "Gallery".
        bundle.putInt("id_event",id);
        Gallery_inphotos_Fragment fragment=new Gallery_inphotos_Fragment();
        fragment.setArguments(bundle);
        fragement_FMCG(fragment,"Gallery",true);



    }

    @Override
    public void menu_first(int id) {

        Bundle bundle=new Bundle();
        // The value goes under "menu", and the tag "password change" also becomes the toolbar
        // title.
        bundle.putInt("menu",id);
        menu_change_pass_Fragment fragment=new menu_change_pass_Fragment();
        fragment.setArguments(bundle);
        fragement_FMCG(fragment,"password change",true);






    }

    @Override
    public void singleImageView(ArrayList<Event_photo_detail_model> list, int position) {


        // The photo list and the tapped index go to the gallery screen as the extras "listName"
        // and "position". Those keys are what the receiving screen must read.
        Intent intent=new Intent(this,galleryImages.class);
        intent.putExtra("listName",list);
        intent.putExtra("position",position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getResultLauncher.launch(intent);

    }

    @Override
    public void openWeb() {
        // Opens the registration page with source "register". Its result arrives in
        // getResultLauncher, where code 600 brings back the dashboard.
        Intent intent=new Intent(this,WebView.class);
        intent.putExtra("web",URL_REGISTRATION);
        intent.putExtra("source","register");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getResultLauncher.launch(intent);
    }


}
