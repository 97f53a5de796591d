/*
 * Shows a portrait form with three text fields for company, distribution type and distribution
 * area, and Submit and Edit buttons. Submit runs validate, which only sets or clears the error
 * text on each field's TextInputLayout and sends nothing. The Edit listener is empty.
 */
package com.caldenia.fmcg_association.Fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldenia.fmcg_association.R;

public class Menu_Change_dist_area_Fragment extends Fragment
{

    TextInputEditText txt_company,txt_dist_type,txt_dis_are;
    MaterialButton  submit,edit;
    /**
     * The TextInputLayouts that wrap the three edit texts; validate writes its errors on these,
     * not on the edit texts.
     */
    TextInputLayout err_company,err_dis_type,err_dis_area;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_change_dist_area_type, container, false);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        err_company=view.findViewById(R.id.comapny);
        err_dis_type=view.findViewById(R.id.Distri_type);
        err_dis_area=view.findViewById(R.id.Distri_area);

        txt_company=view.findViewById(R.id.company_edt);
        txt_dist_type=view.findViewById(R.id.Distri_type_edt);
        txt_dis_are=view.findViewById(R.id.Distri_are_edt);

        submit=view.findViewById(R.id.submit_menu_dist_area);
        edit=view.findViewById(R.id.edit_menu_dist_area);



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validate();

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    public void validate()
    {
        // The inner checks run only when at least one field is blank after trimming. When all
        // three hold text the method does nothing, leaving any earlier error messages as they
        // were.
        if(txt_company.getText().toString().trim().isEmpty()||txt_dist_type.getText().toString().trim().isEmpty()||txt_dis_are.getText().toString().trim().isEmpty())
        {

            // Each field is checked on its own, so with two blanks both get an error and the
            // filled one is cleared.
            if(txt_company.getText().toString().trim().isEmpty())
            {
                // Whitespace-only input counts as empty, because the text is trimmed before the
                // check.
                err_company.setError("please enter company name");
            }
            else
            {
                err_company.setError(null);
            }

            if(txt_dist_type.getText().toString().trim().isEmpty())
            {
                err_dis_type.setError("please enter distribution type");
            }
            else
            {
                err_dis_type.setError(null);
            }

            if(txt_dis_are.getText().toString().trim().isEmpty())
            {
                err_dis_area.setError("please enter distribution area");
            }
            else
            {
                err_dis_area.setError(null);
            }
        }


    }
}
