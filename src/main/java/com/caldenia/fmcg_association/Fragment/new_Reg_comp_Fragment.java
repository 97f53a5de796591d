/*
 * Builds a complaint registration form with a date field and a file picker. Tapping the date field
 * opens a date picker that writes the chosen day as dd-MM-yyyy and allows days up to 30 days
 * ahead. The upload button needs read access to external storage. With it, the button launches a
 * picker offering images and PDFs; without it, the button asks for the permission, explaining
 * first when the system says to. A picked file is decoded as a bitmap and re-encoded as JPEG, its
 * Base64 text is kept in sImage and shown in a text view, and the image is previewed.
 */
package com.caldenia.fmcg_association.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.caldenia.fmcg_association.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class new_Reg_comp_Fragment extends Fragment {
    private static final String TAG = "new_Reg_comp_Fragment";
    TextInputEditText date;
    MaterialButton btn_upload_pic, btn_submit_comp;
    ImageView takephoto;
    TextView textView_base64;
    /**
     * Base64 of the last image read; it keeps its earlier value when a later pick fails or is
     * cancelled.
     */
    String sImage;
    /**
     * Stored in onAttach and used for the submit toast.
     */
    Context context;
    Activity activity;

    /**
     * Request code passed with each storage permission request.
     */
    private static final int STORAGE_CODE = 1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design_complaints_new_registration, container, false);
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        date = view.findViewById(R.id.fgc_edt_date_picker);
        // The method reference hands the clicked view to openDatePickerDialog, which writes into
        // it only when it is this field.
        date.setOnClickListener(this::openDatePickerDialog);
        takephoto = view.findViewById(R.id.frg_reg_el_desc);
        textView_base64 = view.findViewById(R.id.textView_base64);
        btn_upload_pic = view.findViewById(R.id.btn_upload_file);
        btn_submit_comp = view.findViewById(R.id.btn_submit_comp);
        btn_submit_comp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "submit clicked", Toast.LENGTH_SHORT).show();
            }
        });

        btn_upload_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is made visible before the permission check, so it shows even when
                // the picker is not opened.
                takephoto.setVisibility(View.VISIBLE);
                String[] mimeTypes = {"image/*", "application/pdf"};
                // Only a granted permission launches the picker; otherwise this click just asks
                // for the permission, and this branch does not open the picker.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK)
                            .setType("image/*|application/pdf")
                            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // The picked file arrives in the someActivityResultLauncher callback, not in
                    // this method.
                    someActivityResultLauncher.launch(photoPickerIntent);


                } else {
                    requestStoragePermission();
                }
            }
        });


        return view;
    }

    private void requestStoragePermission() {
        // This is true when the user has denied the permission before without choosing not to be
        // asked again. In that case a dialog explains first: OK makes the request and cancel
        // closes without asking.
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("permission denied")
                    .setMessage("This permission.....")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(requireActivity(),

                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    STORAGE_CODE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Reached on a first request, or after the user chose not to be asked again, in which
            // case the system refuses without showing a prompt.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_CODE);
        }
    }


    /**
     * Created when the fragment object is built, so the picker opens on that day rather than on
     * the day the dialog is shown.
     */
    final Calendar myCalendar = Calendar.getInstance();


    public void openDatePickerDialog(View view) {

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,

                (view1, year, month, day) -> {
                    String getyear = String.valueOf(year);
                    // DatePicker months are zero-based, so 1 is added, and single digits get a
                    // leading zero: month 0 and day 7 become "01" and "07", giving "07-01-"
                    // followed by the year.
                    String getmnth = String.valueOf(month + 1);
                    if (getmnth.length() == 1) {
                        getmnth = "0" + getmnth;
                    }
                    String getdt = String.valueOf(day);
                    if (getdt.length() == 1) {
                        getdt = "0" + getdt;
                    }
                    // dd-MM-yyyy
                    String msg = getdt + "-" + getmnth + "-" + getyear;
                    // The cast relies on this id check, and only the date field receives the text.
                    if (view.getId() == R.id.fgc_edt_date_picker) {
                        ((TextInputEditText) view).setText(msg);
                    }

                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        // allow dates up to 30 days ahead
        Calendar calendar = Calendar.getInstance();
        // No minimum is set, so any past day can be picked; the maximum is 30 days from the moment
        // the dialog opens.
        calendar.add(Calendar.DATE, 30);

        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        dialog.show();
        // getButton returns null until the dialog has been shown, so the recoloring has to follow
        // show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.primary));
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any other result code, including the user backing out, shows the Cancelled
                    // toast and leaves sImage and the preview unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri resourceUri = data.getData();
                        try {
                            // getBitmap reads and decodes the whole file at full size through the
                            // content resolver.
                            Bitmap bm = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), resourceUri);
                            // A PDF, which the picker also offers, or any other non-image decodes
                            // to null.
                            if (bm == null) {
                                throw new IOException("Not an image: " + resourceUri);
                            }
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Every picked image is re-encoded as JPEG at quality 100, the largest
                            // output, whatever its original format.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] byteArrayImage = baos.toByteArray();
                            // Base64.DEFAULT wraps the output with line breaks, so sImage contains
                            // newlines.
                            sImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                            textView_base64.setText(sImage);
                            // The preview changes only together with the base64 text.
                            takephoto.setImageURI(resourceUri);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Could not read the picked file as an image", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                }
            });
}
