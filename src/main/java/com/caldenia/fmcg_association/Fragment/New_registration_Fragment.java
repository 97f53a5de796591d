/*
 * Runs a member registration form as a Fragment: onCreateView inflates the layout, binds every
 * view through findID, shows a blocking note, wires yes/no radio groups that show or hide their
 * cards, and sends two POST requests whose responses fill the area and company grids. One Dialog
 * is created once and reused for two popups, the partner popup and the distributor popup, each
 * swapping in its own layout when opened. The distributor popup loads companies, areas and
 * distribution types, and its adapters report choices back through the three interface callbacks
 * into c_id, c_name, dist_area_id and dsit_type_id. Its submit appends that selection as one row
 * of distri_dis_models and rebinds the display list. validate reads card visibility to decide
 * which text fields must be filled and marks each one with an error or clears it.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldenia.fmcg_association.Adapter.Area_Adapter;
import com.caldenia.fmcg_association.Adapter.Area_dist_Adapter;
import com.caldenia.fmcg_association.Adapter.Company_Adapter;
import com.caldenia.fmcg_association.Adapter.Dist_type_Adapter;
import com.caldenia.fmcg_association.Adapter.Distri_Dis_Adapter;
import com.caldenia.fmcg_association.Adapter.Distribute_Company_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Area_dist_Model;
import com.caldenia.fmcg_association.Model.Area_model;
import com.caldenia.fmcg_association.Model.Company_Mode;
import com.caldenia.fmcg_association.Model.Dist_type_Model;
import com.caldenia.fmcg_association.Model.Distri_Company_Model;
import com.caldenia.fmcg_association.Model.Distri_Dis_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form screen. It also receives selections from the distributor dialog's adapters:
 * dist_com sets c_id and c_name, and dist_type and Area_id toggle names in dsit_type_id and
 * dist_area_id, which the dialog's submit button checks.
 */
public class New_registration_Fragment extends Fragment implements Area_dist_Adapter.Dis_area_interface_data, Distribute_Company_Adapter.Distribution_company_interface, Dist_type_Adapter.Dist_type_interface_data {

    /**
     * Tag for every Log.e call here: request errors in callApi, the year logged by the date
     * picker, and the ids and names reported by the three callbacks.
     */
    private static final String TAG = "New_registration_Fragment";
    /**
     * Both month fields get the same arrayAdapter in onCreateView, so they always offer the same
     * twelve names; validate only checks that their text is not blank.
     */
    private AutoCompleteTextView txt_month_IT, txt_month_of_filling_tax;
    /**
     * Each card is shown or hidden by one radio group listener in onCreateView, and validate reads
     * its visibility to decide whether the fields inside it are required; cardView_bus_type is
     * driven by the business type group.
     */
    private MaterialCardView cardView_gst, cardView_food, cardView_drug, cardView_month_it, cardView_shop, cardView_prof, cardView_advan, cardView_insec, cardView_bus_type;
    /**
     * validate checks every group in this list for getCheckedRadioButtonId() == -1 and shows a
     * single toast if any of them has no choice.
     */
    private RadioGroup radioGroup_gst, radioGroup_tds, radioGroup_food, radioGroup_drug, radio_group_it_regu, radioGroup_shop_act, radio_group_insecticide, radioGroup_pro, radioGroup_advanced, radio_member, radioGroup_bus;
    /**
     * recycler_area_company_add shows the area grid and recycler_area_company the company grid
     * (see setAdapter and setAdapter_company); recyclerView_area_dist is re-found in the
     * distributor popup on each open; recyclerView_dist_display keeps the rows added by that
     * popup.
     */
    private RecyclerView recycler_area_company, recycler_area_company_add, recyclerView_area_dist, recyclerView_dist_display;
    /**
     * Both are looked up in the distributor popup's layout by openDialog_distri, so they are null
     * until the popup has been opened once; setAdapter_dis_Type and setAdapter_company_dis depend
     * on that lookup having run.
     */
    RecyclerView recycler_dis_type, recyclerView_comp_dis;
    /**
     * Stored in onAttach and used for toasts, Messages calls, the display list's layout manager
     * and button colours, so it is valid from attach onward.
     */
    private Context context;
    private Activity activity;
    /**
     * The single Dialog shared by both popups; openDialog and openDialog_distri each replace its
     * content view, so views found for one popup are detached once the other opens.
     */
    private Dialog dialog;
    /**
     * Re-found in whichever popup layout is current each time a popup opens, and always calls
     * dialog.cancel().
     */
    private ImageButton cancelButton;
    /**
     * btn_add_partner and btn_add_distr live on the main form; close belongs to the distributor
     * popup and is re-found on each open.
     */
    MaterialButton btn_add_partner, btn_submit, btn_add_distr, close;
    /**
     * Shown together with the division name field only when the popup's division group is set to
     * yes.
     */
    private TextView txt_dist_special_div;
    /**
     * Bound either in findID or, for the division and company buttons, in openDialog_distri;
     * setAdapter_display reads radioButton_div_yes to decide whether the division name goes into a
     * row.
     */
    RadioButton radio_new, radio_old, radio_btn_prop, radio_btn_par, radio_gst_btn_no, radio_gst_btn_yes, radio_tds_btn_no, radio_tds_btn_yes, radioButton_yes_food, radioButton_yes_no, radioButton_drug_yes, radioButton_drug_no,
            radio_btn_insec_li_yes, radio_btn_insec_li_no, radio_group_it_yes, radio_group_it_no, radioGroup_shop_yes, radioGroup_shop_no, radioButton_pro_yes, radioButton_pro_no, radioButton_adv_tax_yes, radioButton_adv_tax_no,
            radioButton_div_yes, radioButton_div_no, radioButton_dis_com;

    /**
     * Each TextInputLayout wraps the TextInputEditText of the same role in the next list, and
     * validate shows or clears messages through setError here; the _dialog entries belong to the
     * partner popup and are re-found on every open.
     */
    TextInputLayout
            err_bun_name, err_apart, err_street, err_city, err_landmark, err_date, err_owner, err_contact, err_alternate_c, err_email, err_alter_email,
            err_p_name, err_p_email, err_p_date, err_cno, err_a_cno, err_p_aemail, err_gst_number, err_food_number, err_valid_date, err_drug_li_number, err_drug_valid_date, err_insec_li_number, err_insec_valid_date,
            err_month_IT, err_shop_li_number, err_month_of_filling_tax, err_advanced_tax_rem,
            err_p_name_dialog, err_p_date_dialog, err_cno_dialog, err_a_cno_dialog, err_p_email_dialog, err_p_aemail_dialog,txt_dist_special_div_name;

    /**
     * Inputs read by validate through getText().toString().trim(), so text of only spaces counts
     * as empty; the _dialog and division name fields come from popup layouts, not from findID.
     */
    TextInputEditText
            txt_bun_name, txt_apart, txt_street, txt_city, txt_landmark, txt_owner, txt_date, txt_contact, txt_alternate_c, txt_email, txt_alter_email, txt_gst_number,
            txt_p_name, txt_p_date, txt_cno, txt_a_cno, txt_p_email, txt_p_aemail, txt_food_number, txt_valid_date, txt_drug_li_number, txt_drug_valid_date,
            txt_insec_li_number, txt_insec_valid_date, txt_shop_li_number, txt_advanced_tax_rem,
            txt_p_name_dialog, txt_p_date_dialog, txt_cno_dialog, txt_a_cno_dialog, txt_p_email_dialog, txt_p_aemail_dialog, edt_dist_special_div_name;

    /**
     * Filled in onCreateView with the twelve month names in calendar order and given to both month
     * dropdowns through arrayAdapter.
     */
    ArrayList<String> arrayList_month;
    /**
     * Shared by txt_month_IT and txt_month_of_filling_tax, so both filter the same list as the
     * user types.
     */
    ArrayAdapter<String> arrayAdapter;

    /**
     * Created once with the fragment and never changed, so every date picker opens on the date the
     * fragment was created.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * Holds area names, not ids, toggled by Area_id; it is cleared on each distributor popup open
     * and joined with ", " into the display row, so two areas become one string such as "A, B".
     */
    private final ArrayList<String> dist_area_id = new ArrayList<>();
    /**
     * Distribution type names toggled by dist_type; cleared when the popup opens, joined with ", "
     * for the row, and must be non-empty for the popup's submit to pass.
     */
    private final ArrayList<String> dsit_type_id = new ArrayList<>();
    /**
     * Each list of models below is cleared before its request refills it, so a repeated response
     * replaces the rows instead of duplicating them.
     */
    private final ArrayList<Area_model> area_models = new ArrayList<>();
    private final ArrayList<Company_Mode> company_modes = new ArrayList<>();
    private final ArrayList<Dist_type_Model> dist_type_models = new ArrayList<>();
    private final ArrayList<Distri_Company_Model> distri_company_models = new ArrayList<>();
    private final ArrayList<Area_dist_Model> area_dist_models = new ArrayList<>();
    /**
     * Unlike the other lists this one is never cleared; each successful popup submit appends one
     * row, so the display grows by one per submit.
     */
    private final ArrayList<Distri_Dis_Model> distri_dis_models = new ArrayList<>();
    /**
     * 0 means no company has been chosen; openDialog_distri resets it and dist_com sets it, and
     * the popup's submit refuses 0.
     */
    private int c_id = 0;
    /**
     * Set together with c_id by dist_com and written as the company of a new display row; unlike
     * c_id it is not reset when the popup opens.
     */
    private String c_name = "";

    /**
     * Each adapter field is replaced by a new instance every time its list is bound.
     */
    Company_Adapter company_adapter;
    Distribute_Company_Adapter distribute_company_adapter;
    Area_dist_Adapter area_dist_adapter;
    Dist_type_Adapter dist_type_adapter;
    Distri_Dis_Adapter distri_dis_adapter;
    SweetAlertDialog sweetAlertDialog;


    @Override
    public void onAttach(@NonNull Context context) {
        // super.onAttach runs first, so getActivity() below already returns the host activity.
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        // Called before any request, so the Messages.DialogView calls made by the callApi methods
        // follow this setup.
        Messages.DialogCreate(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container attaches the returned view itself.
        View view = inflater.inflate(R.layout.frg_design_new_reg, container, false);
        // Locks the host activity to portrait whenever this view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before anything below, since the listeners, adapters and note all use fields
        // that findID assigns.
        findID(view);

        // Note shown every time the view is created, asking the user to check the area and company
        // lists before filling in the form.
        AlertDialog.Builder dialogUpdate = new AlertDialog.Builder(requireActivity());
        dialogUpdate.setTitle("Form Note");
        // The message holds an English sentence followed by a paragraph in Gujarati script.
        dialogUpdate.setMessage("Please check distributer area and company list before filling the form\n\n" +
                "કૃપયા નોંધ લેસો ફોર્મ ભરતા પહેલા આપની કંપની અને ડિસ્ટ્રિબ્યૂશન વિસતાર ચેક કરી લેવો પછી જ ફોર્મ ભરવા ની સરૂઆત કરવી");
        // Not cancelable, so back and outside taps do nothing and "yes" is the only way to close
        // it.
        dialogUpdate.setCancelable(false);
        dialogUpdate.setPositiveButton("yes", (dialogInterface, i) -> {
            // Moves focus to the area grid after the note closes, pointing the user at the list
            // the note mentions.
            recycler_area_company_add.requestFocus();
        });

        AlertDialog dialog_m = dialogUpdate.create();
        // Button colours are set in the show listener because the dialog's buttons exist only once
        // it is shown.
        dialog_m.setOnShowListener(d -> {
            dialog_m.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.lightGreen));
            dialog_m.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.lightGreen));


        });
        dialog_m.show();
        // setLayout is applied after show; the sizes are raw pixels, 1000 wide by 800 high, not
        // density-scaled.
        dialog_m.getWindow().setLayout(1000, 800);


        arrayList_month = new ArrayList<>();

        arrayList_month.add("January");
        arrayList_month.add("February");
        arrayList_month.add("March");
        arrayList_month.add("April");
        arrayList_month.add("May");
        arrayList_month.add("June");
        arrayList_month.add("July");
        arrayList_month.add("August");
        arrayList_month.add("September");
        arrayList_month.add("October");
        arrayList_month.add("November");
        arrayList_month.add("December");

        // Each suggestion row uses the dropdown_months layout.
        arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.dropdown_months, arrayList_month);
        txt_month_IT.setAdapter(arrayAdapter);
        txt_month_of_filling_tax.setAdapter(arrayAdapter);

        // Threshold 1 shows suggestions after one typed letter; for example "J" filters to
        // January, June and July.
        txt_month_IT.setThreshold(1);
        txt_month_of_filling_tax.setThreshold(1);


        // Created once per view; openDialog and openDialog_distri later set its content and window
        // flags each time they run.
        dialog = new Dialog(getActivity());
        // The key listener is consulted before the dialog's own back handling, so back still
        // dismisses a popup whose setCancelable is false; returning true consumes the key.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog1.dismiss();
                return true;
            }

            return false;
        });

        // The main submit button only runs validate, which marks empty fields and shows toasts.
        btn_submit.setOnClickListener(view1 -> {
            validate();
        });


        // Yes shows the GST card and any other choice hides it; GONE also removes it from layout,
        // and validate then stops requiring the GST number. The other yes/no groups below follow
        // the same pattern for their own cards.
        radioGroup_gst.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_btn_gst_yes) {
                cardView_gst.setVisibility(View.VISIBLE);
            } else {
                cardView_gst.setVisibility(View.GONE);
            }
        });

        radioGroup_food.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_btn_food_yes) {
                cardView_food.setVisibility(View.VISIBLE);
            } else {
                cardView_food.setVisibility(View.GONE);
            }
        });

        radioGroup_drug.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_btn_drug_yes) {
                cardView_drug.setVisibility(View.VISIBLE);
            } else {
                cardView_drug.setVisibility(View.GONE);
            }
        });

        radio_group_insecticide.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_btn_insec_li_yes) {
                cardView_insec.setVisibility(View.VISIBLE);
            } else {
                cardView_insec.setVisibility(View.GONE);
            }
        });

        radio_group_it_regu.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_group_it_yes) {
                cardView_month_it.setVisibility(View.VISIBLE);
            } else {
                cardView_month_it.setVisibility(View.GONE);
            }
        });

        radioGroup_shop_act.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_group_shop_yes) {
                cardView_shop.setVisibility(View.VISIBLE);
            } else {
                cardView_shop.setVisibility(View.GONE);
            }
        });

        radioGroup_pro.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_group_prof_yes) {
                cardView_prof.setVisibility(View.VISIBLE);
            } else {
                cardView_prof.setVisibility(View.GONE);
            }
        });

        radioGroup_advanced.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radioGroup_advance_tax_yes) {
                cardView_advan.setVisibility(View.VISIBLE);
            } else {
                cardView_advan.setVisibility(View.GONE);
            }
        });

        // Partner shows both the partner card and the add-partner button, and any other choice
        // hides both, so the partner popup can be opened only while partner is selected.
        radioGroup_bus.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.Radio_btn_partner) {
                cardView_bus_type.setVisibility(View.VISIBLE);
                btn_add_partner.setVisibility(View.VISIBLE);
            } else {
                cardView_bus_type.setVisibility(View.GONE);
                btn_add_partner.setVisibility(View.GONE);
            }
        });

        // Five main-form date fields share one handler, which writes the date back into the tapped
        // field by checking its view id.
        txt_date.setOnClickListener(this::openDatePickerDialog);
        txt_p_date.setOnClickListener(this::openDatePickerDialog);
        txt_valid_date.setOnClickListener(this::openDatePickerDialog);
        txt_drug_valid_date.setOnClickListener(this::openDatePickerDialog);
        txt_insec_valid_date.setOnClickListener(this::openDatePickerDialog);

        // Opens the partner popup in the shared dialog.
        btn_add_partner.setOnClickListener(view1 -> {
            openDialog();
        });

        // Opens the distributor popup, which resets the current selection and reloads its three
        // lists.
        btn_add_distr.setOnClickListener(d -> {
            openDialog_distri();
        });


        // Both requests are sent together; each one calls Messages.DialogView(true) on start and
        // false in its own callback, and the two responses can arrive in either order.
        callApi();
        callApi_company();


        return view;
    }


    /**
     * Looks up every main-form view by id in the inflated layout; popup views are not here because
     * they live in the dialog layouts and are found each time a popup opens.
     */
    public void findID(View view) {

        // Membership group (new or old); validate requires a choice in it.
        radio_member = view.findViewById(R.id.radio_group_member);
        radio_new = view.findViewById(R.id.radio_btn_new);
        radio_old = view.findViewById(R.id.radio_btn_old);

        // err_ fields are the TextInputLayout wrappers that show setError messages, and txt_
        // fields are the inner inputs whose text is read.
        err_bun_name = view.findViewById(R.id.card_view_buniess_name_txt);
        txt_bun_name = view.findViewById(R.id.card_view_buniess_name_edt);
        err_apart = view.findViewById(R.id.txt_apt_name);
        err_street = view.findViewById(R.id.txt_street_name);
        err_landmark = view.findViewById(R.id.txt_landmark_name);
        err_city = view.findViewById(R.id.txt_city_name);
        txt_apart = view.findViewById(R.id.edt_apt_name);
        txt_street = view.findViewById(R.id.edt_street_name);
        txt_landmark = view.findViewById(R.id.edt_landmark_name);
        txt_city = view.findViewById(R.id.edt_city_name);
        err_owner = view.findViewById(R.id.txt_owner_name);
        err_date = view.findViewById(R.id.txt_date_picker);
        err_contact = view.findViewById(R.id.txt_contact);
        err_alternate_c = view.findViewById(R.id.txt_alternet_contact);
        err_email = view.findViewById(R.id.txt_email);
        err_alter_email = view.findViewById(R.id.txt_alternate_email);

        txt_owner = view.findViewById(R.id.edt_owner_name);
        txt_date = view.findViewById(R.id.edt_date_picker);
        txt_contact = view.findViewById(R.id.edt_contact);
        txt_alternate_c = view.findViewById(R.id.edt_alternet_contact);
        txt_email = view.findViewById(R.id.edt_email);
        txt_alter_email = view.findViewById(R.id.edt_alternate_email);

        //business type

        radioGroup_bus = view.findViewById(R.id.Radio_group_bus_type);
        radio_btn_prop = view.findViewById(R.id.Radio_btn_proprietor);
        radio_btn_par = view.findViewById(R.id.Radio_btn_partner);


        // GST group; its listener in onCreateView shows cardView_gst on the yes button.
        radioGroup_gst = view.findViewById(R.id.radio_group_gst_applicable);
        radio_gst_btn_yes = view.findViewById(R.id.radio_btn_gst_yes);
        radio_gst_btn_no = view.findViewById(R.id.radio_btn_gst_no);

        cardView_gst = view.findViewById(R.id.card_view_gst_app);
        err_gst_number = view.findViewById(R.id.txt_gst_number);
        txt_gst_number = view.findViewById(R.id.edt_gst_number);

        // The TDS group has no visibility listener and is only checked by validate for a choice.
        radioGroup_tds = view.findViewById(R.id.radio_group_tds);
        radio_tds_btn_yes = view.findViewById(R.id.radio_btn_tds_yes);
        radio_tds_btn_no = view.findViewById(R.id.radio_btn_no);

        radioGroup_food = view.findViewById(R.id.radio_group_food_lie);
        radioButton_yes_food = view.findViewById(R.id.radio_btn_food_yes);
        radioButton_yes_no = view.findViewById(R.id.radio_btn_food_no);
        cardView_food = view.findViewById(R.id.card_view_food_lie);

        radioGroup_drug = view.findViewById(R.id.radio_grp_drug_lie);
        radioButton_drug_yes = view.findViewById(R.id.radio_btn_drug_yes);
        radioButton_drug_no = view.findViewById(R.id.radio_btn_drug_no);
        cardView_drug = view.findViewById(R.id.card_view_drug);

        radio_group_insecticide = view.findViewById(R.id.radio_group_insecticide_li);
        radio_btn_insec_li_yes = view.findViewById(R.id.radio_btn_insec_li_yes);
        radio_btn_insec_li_no = view.findViewById(R.id.radio_btn_insec_li_no);
        cardView_insec = view.findViewById(R.id.cardview_insec);

        radio_group_it_regu = view.findViewById(R.id.radio_group_it_regu);
        radio_group_it_yes = view.findViewById(R.id.radio_group_it_yes);
        radio_group_it_no = view.findViewById(R.id.radio_group_it_no);
        cardView_month_it = view.findViewById(R.id.card_view_month_it);

        radioGroup_shop_act = view.findViewById(R.id.radio_group_shop_lie);
        radioGroup_shop_yes = view.findViewById(R.id.radio_group_shop_yes);
        radioGroup_shop_no = view.findViewById(R.id.radio_group_shop_no);
        cardView_shop = view.findViewById(R.id.cardview_act_lie);

        radioGroup_pro = view.findViewById(R.id.radio_group_prof_tax);
        radioButton_pro_yes = view.findViewById(R.id.radio_group_prof_yes);
        radioButton_pro_no = view.findViewById(R.id.radio_group_prof_no);
        cardView_prof = view.findViewById(R.id.cardview_prof);

        radioGroup_advanced = view.findViewById(R.id.radioGroup_advance_tax);
        radioButton_adv_tax_yes = view.findViewById(R.id.radioGroup_advance_tax_yes);
        radioButton_adv_tax_no = view.findViewById(R.id.radioGroup_advance_tax_no);
        cardView_advan = view.findViewById(R.id.cardView_advance_tax);
        // Partner card, shown by the business type group when partner is chosen.
        cardView_bus_type = view.findViewById(R.id.card_view_bun_type);


        btn_submit = view.findViewById(R.id.btn_submit);


        // Partner inputs on the main form sit inside cardView_bus_type and are required only while
        // that card is visible.
        err_p_name = view.findViewById(R.id.txt_partner_name);
        err_p_date = view.findViewById(R.id.txt_date);
        err_cno = view.findViewById(R.id.txt_cno);
        err_a_cno = view.findViewById(R.id.txt_a_co);
        err_p_email = view.findViewById(R.id.txt_email_p);
        err_p_aemail = view.findViewById(R.id.txt_al_email_p);

        txt_p_name = view.findViewById(R.id.edt_partner_name);
        txt_p_date = view.findViewById(R.id.edt_date);
        txt_cno = view.findViewById(R.id.edt_cno);
        txt_a_cno = view.findViewById(R.id.edt_con);
        txt_p_email = view.findViewById(R.id.edt_email_p);
        txt_p_aemail = view.findViewById(R.id.edt_al_email_p);

        err_food_number = view.findViewById(R.id.txt_food_number);
        err_valid_date = view.findViewById(R.id.txt_valid_date);

        txt_food_number = view.findViewById(R.id.edt_food_number);
        txt_valid_date = view.findViewById(R.id.edt_valid_date);

        err_drug_li_number = view.findViewById(R.id.txt_drug_li_number);
        err_drug_valid_date = view.findViewById(R.id.txt_drug_valid_date);

        txt_drug_li_number = view.findViewById(R.id.edt_drug_li_number);
        txt_drug_valid_date = view.findViewById(R.id.edt_drug_valid_date);

        err_insec_li_number = view.findViewById(R.id.txt_insec_li_number);
        err_insec_valid_date = view.findViewById(R.id.txt_insec_valide_date);

        txt_insec_li_number = view.findViewById(R.id.edt_insec_li_number);
        txt_insec_valid_date = view.findViewById(R.id.edt_insec_valid_date);

        // The month inputs are AutoCompleteTextViews and are validated only for non-blank text, so
        // any typed text passes, not just a listed month.
        err_month_IT = view.findViewById(R.id.txt_month_IT);
        txt_month_IT = view.findViewById(R.id.edt_month_IT);

        err_shop_li_number = view.findViewById(R.id.txt_shop_li_number);
        txt_shop_li_number = view.findViewById(R.id.edt_shop_li_number);

        err_month_of_filling_tax = view.findViewById(R.id.txt_month_of_filling_tax);
        txt_month_of_filling_tax = view.findViewById(R.id.edt_month_of_filling_tax);

        err_advanced_tax_rem = view.findViewById(R.id.txt_advanced_tax_rem);
        txt_advanced_tax_rem = view.findViewById(R.id.edt_advanced_tax_rem);

        btn_add_partner = view.findViewById(R.id.btn_add_partner);
        // Despite the names, the first recycler shows the area grid (setAdapter) and the second
        // the company grid (setAdapter_company).
        recycler_area_company_add = view.findViewById(R.id.recycler_area_company_add);
        recycler_area_company = view.findViewById(R.id.recycler_company_add);

        //distributer

        btn_add_distr = view.findViewById(R.id.distri_add);
        // Display list for distributor rows added by the popup's submit.
        recyclerView_dist_display = view.findViewById(R.id.recycler_distr_brnad);

    }


    /**
     * Binds the popup's company grid in two columns with the fragment as listener, so a tap
     * reaches dist_com; the view cache equals the list size, so no row view is recycled while the
     * list stays that size.
     */
    public void setAdapter_company_dis(ArrayList<Distri_Company_Model> distri_company_models) {
        recyclerView_comp_dis.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_comp_dis.setItemViewCacheSize(distri_company_models.size());
        distribute_company_adapter = new Distribute_Company_Adapter(distri_company_models, getActivity(), this);
        recyclerView_comp_dis.setAdapter(distribute_company_adapter);

    }

    /**
     * Same grid setup for the popup's area list; the fragment is passed as the listener, so each
     * toggle reaches Area_id.
     */
    public void setAdapter_area_dis(ArrayList<Area_dist_Model> area_dist_models) {
        recyclerView_area_dist.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView_area_dist.setItemViewCacheSize(area_dist_models.size());
        area_dist_adapter = new Area_dist_Adapter(area_dist_models, getActivity(), this);
        recyclerView_area_dist.setAdapter(area_dist_adapter);

    }

    /**
     * Same grid setup for distribution types; selections reach dist_type. recycler_dis_type must
     * already be found by openDialog_distri.
     */
    public void setAdapter_dis_Type(ArrayList<Dist_type_Model> dist_type_models) {
        recycler_dis_type.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler_dis_type.setItemViewCacheSize(dist_type_models.size());
        dist_type_adapter = new Dist_type_Adapter(dist_type_models, getActivity(), this);
        recycler_dis_type.setAdapter(dist_type_adapter);
    }

    //display distri display

    public void setAdapter_display(ArrayList<Distri_Dis_Model> distri_dis_models) {
        // Appends the popup's current selection to the list passed in, which is the shared field
        // list, before binding it to the display recycler.
        distri_dis_models.add(new Distri_Dis_Model(c_name, TextUtils.join(", ", dist_area_id), TextUtils.join(", ", dsit_type_id),
                radioButton_div_yes.isChecked() ? edt_dist_special_div_name.getText().toString().trim() : "", ""));
        // A new layout manager and a new adapter are set on every submit, so the whole list is
        // rebound; after two submits it shows two rows.
        recyclerView_dist_display.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_dist_display.setItemViewCacheSize(distri_dis_models.size());
        distri_dis_adapter = new Distri_Dis_Adapter(distri_dis_models, getActivity());
        recyclerView_dist_display.setAdapter(distri_dis_adapter);
    }


    /**
     * Area grid on the main form; the adapter is given no listener, so taps here do not reach this
     * fragment.
     */
    public void setAdapter(ArrayList<Area_model> area_models) {
        recycler_area_company_add.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler_area_company_add.setItemViewCacheSize(area_models.size());
        Area_Adapter area_adapter = new Area_Adapter(area_models, getActivity());
        recycler_area_company_add.setAdapter(area_adapter);
    }

    /**
     * Company grid on the main form, built the same way as the area grid and also without a
     * listener.
     */
    public void setAdapter_company(ArrayList<Company_Mode> company_modes) {
        recycler_area_company.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler_area_company.setItemViewCacheSize(company_modes.size());
        company_adapter = new Company_Adapter(company_modes, getActivity());
        recycler_area_company.setAdapter(company_adapter);


    }

    /**
     * Partner popup: it puts the partner layout into the shared dialog, binds its fields and date
     * picker, and closes through the cancel button or the back key listener set in onCreateView.
     */
    public void openDialog() {

        // Replacing the window content discards the views of any earlier popup, so the fields
        // below are always looked up again.
        dialog.getWindow().setContentView(R.layout.dialog_add_partner);

        // Fresh inputs each open, so text typed on an earlier open is not carried over.
        txt_p_name_dialog = dialog.findViewById(R.id.edt_partner_name_dialog);
        txt_p_date_dialog = dialog.findViewById(R.id.edt_date_dialog);
        txt_cno_dialog = dialog.findViewById(R.id.edt_cno_dialog);
        txt_a_cno_dialog = dialog.findViewById(R.id.edt_con_dialog);
        txt_p_email_dialog = dialog.findViewById(R.id.edt_email_p_dialog);
        txt_p_aemail_dialog = dialog.findViewById(R.id.edt_al_email_p_dialog);

        err_p_name_dialog = dialog.findViewById(R.id.txt_partner_name_dailog);
        err_p_date_dialog = dialog.findViewById(R.id.txt_date_dialog);
        err_cno_dialog = dialog.findViewById(R.id.txt_cno_dialog);
        err_a_cno_dialog = dialog.findViewById(R.id.txt_a_co_dialog);
        err_p_email_dialog = dialog.findViewById(R.id.txt_email_p_dialog);
        err_p_aemail_dialog = dialog.findViewById(R.id.txt_al_email_p_dialog);


        cancelButton = dialog.findViewById(R.id.imgbtn_cancel);

        // The blur flag, full-width wrap-content size and transparent background are applied on
        // every open because the content was just replaced.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps and cancel are disabled, leaving the cancel button and the back key
        // listener as the only exits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // edt_date_dialog is one of the ids in openDatePickerDialog's switch, so a picked date is
        // written into this field.
        txt_p_date_dialog.setOnClickListener(this::openDatePickerDialog);

        cancelButton.setOnClickListener(view -> {

            dialog.cancel();

        });

        dialog.show();
    }


    /**
     * Distributor popup: it resets the selection, swaps in its layout, binds views and buttons,
     * starts three list requests, then shows; the adapters then feed dist_com, dist_type and
     * Area_id until submit or close.
     */
    private void openDialog_distri() {
        // The popup's lists start unchecked, so the selection they report starts empty too.
        c_id = 0;
        dist_area_id.clear();
        dsit_type_id.clear();
        // Replacing the content drops the partner popup's views if that was the last layout shown.
        dialog.getWindow().setContentView(R.layout.dialog_add_distri_type);
        close = dialog.findViewById(R.id.close_dis);
        MaterialButton submit = dialog.findViewById(R.id.submit_dis);
        radioButton_dis_com = dialog.findViewById(R.id.radio_btn_company);
        txt_dist_special_div = dialog.findViewById(R.id.txt_dist_special_div);
        txt_dist_special_div_name = dialog.findViewById(R.id.txt_dist_special_div_name);
        edt_dist_special_div_name = dialog.findViewById(R.id.edt_dist_special_div_name);
        // Both recyclers must be found before their requests respond; the responses arrive
        // asynchronously after this method returns, so finding them here is early enough.
        recyclerView_comp_dis = dialog.findViewById(R.id.recycler_dis_company_work);
        recyclerView_area_dist = dialog.findViewById(R.id.recycler_dis_area_dialog);

        // Closing adds nothing; the chosen values stay in the fields until the next open resets
        // them.
        close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        submit.setOnClickListener(view -> {

            // The popup closes only when a company is chosen (c_id is not 0) and at least one
            // distribution type and one area are checked. A company whose id is 0 therefore
            // counts as no selection. Only then is the selection added to the display list.
            if (c_id != 0 && dsit_type_id.size() != 0 && dist_area_id.size() != 0) {
                // Passes the shared field list, so the new row is appended to the rows of earlier
                // submits before the display is rebound.
                setAdapter_display(distri_dis_models);
                dialog.dismiss();
            } else {

                // Each missing part gets its own toast, so with nothing chosen three toasts are
                // queued one after another.
                if (c_id == 0) {
                    Toast.makeText(context, "Please Select Company", Toast.LENGTH_SHORT).show();
                }

                if (dist_area_id.size() == 0) {
                    Toast.makeText(context, "Please Select Distribution Area", Toast.LENGTH_SHORT).show();
                }

                if (dsit_type_id.size() == 0) {
                    Toast.makeText(context, "Please Select Distribution type", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Division group: yes shows the label and name field; setAdapter_display later writes that
        // name into the row only while yes is checked, otherwise "".
        RadioGroup radioGroup_div = dialog.findViewById(R.id.radio_div);
        radioButton_div_yes = dialog.findViewById(R.id.radio_div_yes);
        radioButton_div_no = dialog.findViewById(R.id.radio_div_no);

        radioGroup_div.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_div_yes) {
                txt_dist_special_div.setVisibility(View.VISIBLE);
                txt_dist_special_div_name.setVisibility(View.VISIBLE);
                edt_dist_special_div_name.setVisibility(View.VISIBLE);
            } else {
                txt_dist_special_div.setVisibility(View.GONE);
                txt_dist_special_div_name.setVisibility(View.GONE);
                edt_dist_special_div_name.setVisibility(View.GONE);
            }
        });

        // The three list requests run in parallel, each filling its own model list and binding its
        // own grid.
        callApi_company_dist_dialog();
        callApi_area_dist();

        // Found before callApi_dist_type is sent, so the response can bind to it.
        recycler_dis_type = dialog.findViewById(R.id.recycler_dis_type);
        callApi_dist_type();

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // The cancel button is looked up again in this layout and cancels the dialog, as in the
        // partner popup.
        cancelButton = dialog.findViewById(R.id.imgbtn_cancel);
        cancelButton.setOnClickListener(view -> dialog.cancel());
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Shown after all setup; the grids fill in as each response arrives.
        dialog.show();
    }


    /**
     * Fetches the company list for the distributor popup. On code 200, the list is refilled with
     * each {id, name} entry in "data" and bound. Code 101 is ignored silently, and any other code
     * shows the server's "msg" as a snackbar. The progress dialog is hidden before parsing, so a
     * JSONException leaves it hidden with only a stack trace. A network error is shown as a toast.
     */
    public void callApi_company_dist_dialog() {

        Messages.DialogView(true);
        // An empty JSON body is posted; the endpoint is base_url plus the company path.
        JSONObject params = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getString(R.string.base_url) + getResources().getString(R.string.company),
                params,
                response -> {
                    Messages.DialogView(false);
                    try {
                        int code = response.getInt("code");
                        if (code == 200) {
                            JSONArray ary = response.getJSONArray("data");
                            // Cleared only on code 200, so a failed or non-200 response leaves the
                            // previous list in place.
                            distri_company_models.clear();
                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject obj = ary.getJSONObject(i);
                                distri_company_models.add(new Distri_Company_Model(
                                        obj.getInt("id"),
                                        obj.getString("name")
                                ));
                            }

                            // Binding here needs recyclerView_comp_dis, which openDialog_distri
                            // finds before sending this request.
                            setAdapter_company_dis(distri_company_models);
                        } else if (code != 101)
                            Messages.SnackMessage(getView(), response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    Messages.DialogView(false);
                    Messages.ToastMessage(context, "Could not load list, please try again");
                });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }


    /**
     * Fetches area names for the main form. It uses the same endpoint as callApi_area_dist, but
     * only "name" is read here, while callApi_area_dist also reads "id". Response codes are
     * handled as in callApi_company_dist_dialog. Network errors are logged and shown.
     */
    public void callApi() {

        // The loading indicator is turned on here and off in both callbacks, before any parsing.
        Messages.DialogView(true);
        JSONObject params = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getString(R.string.base_url) + getResources().getString(R.string.Area),
                params,
                response -> {
                    Messages.DialogView(false);
                    try {

                        int code = response.getInt("code");
                        if (code == 200) {
                            JSONArray ary = response.getJSONArray("data");
                            // The list is cleared and refilled only when the code is 200.
                            area_models.clear();
                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject obj = ary.getJSONObject(i);
                                // Only the name is kept for the main-form area grid.
                                area_models.add(new Area_model(
                                        obj.getString("name")
                                ));

                            }

                            // Binds to recycler_area_company_add, found in findID before this
                            // request is sent.
                            setAdapter(area_models);

                        } else if (code != 101)
                            Messages.SnackMessage(getView(), response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Messages.DialogView(false);
                    Log.e(TAG, error.toString());
                    Messages.ToastMessage(context, "Could not load list, please try again");
                });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }

    //Distributer type

    public void callApi_dist_type() {

        // Loads distribution types for the popup from the Distributer path; same flow as the other
        // requests, except any code other than 200 or 101 shows "msg" as a toast, not a snackbar.
        Messages.DialogView(true);
        JSONObject params = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getString(R.string.base_url) + getResources().getString(R.string.Distributer),
                params,
                response -> {
                    Messages.DialogView(false);
                    try {

                        int code = response.getInt("code");
                        if (code == 200) {
                            JSONArray ary = response.getJSONArray("data");
                            dist_type_models.clear();
                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject obj = ary.getJSONObject(i);

                                // Keeps both id and name, though dist_type later stores only the
                                // name.
                                dist_type_models.add(new Dist_type_Model(
                                        obj.getInt("id"),
                                        obj.getString("name")
                                ));

                            }

                            // Binds to recycler_dis_type, found just before this request is sent.
                            setAdapter_dis_Type(dist_type_models);

                        } else if (code != 101)
                            Messages.ToastMessage(context, response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Messages.DialogView(false);
                    Messages.ToastMessage(context, "Could not load list, please try again");
                });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }

    //Distributer area

    public void callApi_area_dist() {

        // Loads the popup's area list from the same Area path as callApi, keeping id and name;
        // other codes show "msg" as a toast.
        Messages.DialogView(true);
        JSONObject params = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getString(R.string.base_url) + getResources().getString(R.string.Area),
                params,
                response -> {
                    Messages.DialogView(false);
                    try {

                        int code = response.getInt("code");
                        if (code == 200) {
                            JSONArray ary = response.getJSONArray("data");
                            // Cleared only on code 200, so areas from a previous open are
                            // replaced, not added to.
                            area_dist_models.clear();
                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject obj = ary.getJSONObject(i);

                                area_dist_models.add(new Area_dist_Model(
                                        obj.getInt("id"),
                                        obj.getString("name")
                                ));

                            }

                            // Binds to recyclerView_area_dist, found in openDialog_distri before
                            // the request.
                            setAdapter_area_dis(area_dist_models);

                        } else if (code != 101)
                            Messages.ToastMessage(context, response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Messages.DialogView(false);
                    Messages.ToastMessage(context, "Could not load list, please try again");
                });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }


    /**
     * Opens a picker on myCalendar's date and writes the chosen date as day-month-year with
     * two-digit day and month into the tapped field; for example day 5 and month index 2 give
     * "05-03-" followed by the four-digit year.
     */
    public void openDatePickerDialog(View view) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, (datePicker, year, month, day) -> {
            String current_day = String.valueOf(day);
            String current_year = String.valueOf(year);

            // DatePicker months are 0 based, so 1 is added before padding; index 11 becomes "12".
            String current_month = String.valueOf(month + 1);
            if (current_month.length() == 1) {
                current_month = "0" + current_month;
            }

            if (current_day.length() == 1) {
                current_day = "0" + current_day;
            }

            String currentdate = current_day + "-" + current_month + "-" + current_year;

            // Only the six listed ids receive text; a tap from any other view picks a date that is
            // dropped.
            switch (view.getId()) {
                case R.id.edt_date_dialog:
                case R.id.edt_date:
                case R.id.edt_date_picker:
                case R.id.edt_valid_date:
                case R.id.edt_drug_valid_date:
                case R.id.edt_insec_valid_date: {
                    ((TextInputEditText) view).setText(currentdate);
                    break;
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        Log.e(TAG, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        // The earliest date allowed is 1 February of the year 80 years before the current one, so
        // year Y gives a floor in year Y minus 80.
        int minusYear = 80;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int year = currentYear - minusYear;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.FEBRUARY, 1);
        // setMinDate, setMaxDate and show happen only inside this check, which holds whenever the
        // clock is past that floor.
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {

            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            // Licence validity dates lie ahead, so only the other dates end today.
            if (view != txt_valid_date && view != txt_drug_valid_date && view != txt_insec_valid_date)
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

        }
        // Colours are set after show, when the dialog's buttons exist.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black));
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    /**
     * Marks each required text field as empty or not. Fields in a hidden card are not required.
     * Runs only when at least one field in the condition below is blank. With all of them filled,
     * nothing is shown.
     */
    public void validate() {

        // Top-level fields are always required, while each bracketed group is required only while
        // its card is visible; for example with GST set to yes and an empty GST number, this block
        // runs.
        if (txt_bun_name.getText().toString().trim().isEmpty() ||
                txt_apart.getText().toString().trim().isEmpty() ||
                txt_street.getText().toString().trim().isEmpty() ||
                txt_landmark.getText().toString().trim().isEmpty() ||
                txt_city.getText().toString().trim().isEmpty() ||
                txt_owner.getText().toString().trim().isEmpty() ||
                txt_date.getText().toString().trim().isEmpty() ||
                txt_contact.getText().toString().trim().isEmpty() ||
                txt_alternate_c.getText().toString().trim().isEmpty() ||
                txt_email.getText().toString().trim().isEmpty() ||
                txt_alter_email.getText().toString().trim().isEmpty() ||

                (cardView_bus_type.getVisibility() == View.VISIBLE && (txt_p_name.getText().toString().trim().isEmpty() ||
                txt_p_date.getText().toString().trim().isEmpty() ||
                txt_cno.getText().toString().trim().isEmpty() ||
                txt_a_cno.getText().toString().trim().isEmpty() ||
                txt_p_email.getText().toString().trim().isEmpty() ||
                txt_p_aemail.getText().toString().trim().isEmpty())) ||

                (cardView_gst.getVisibility() == View.VISIBLE && txt_gst_number.getText().toString().trim().isEmpty()) ||

                (cardView_food.getVisibility() == View.VISIBLE && (txt_food_number.getText().toString().trim().isEmpty() ||
                txt_valid_date.getText().toString().trim().isEmpty())) ||


                (cardView_drug.getVisibility() == View.VISIBLE && (txt_drug_li_number.getText().toString().trim().isEmpty() ||
                txt_drug_valid_date.getText().toString().trim().isEmpty()))
        ) {


            // Each field's error is cleared when it has text or its card is hidden, so a message
            // from an earlier attempt disappears once the field is filled or no longer asked for.
            if (txt_bun_name.getText().toString().trim().isEmpty())
                err_bun_name.setError("enter your business name");
            else
                err_bun_name.setError(null);

            if (txt_apart.getText().toString().trim().isEmpty())
                err_apart.setError("enter your apartment name");
            else
                err_apart.setError(null);

            if (txt_street.getText().toString().trim().isEmpty())
                err_street.setError("enter your street no.");
            else
                err_street.setError(null);

            if (txt_landmark.getText().toString().trim().isEmpty())
                err_landmark.setError("enter your landmark");
            else
                err_landmark.setError(null);

            if (txt_city.getText().toString().trim().isEmpty())
                err_city.setError("enter your city name");
            else
                err_city.setError(null);

            if (txt_owner.getText().toString().trim().isEmpty())
                err_owner.setError("enter owner name");
            else
                err_owner.setError(null);

            if (txt_date.getText().toString().trim().isEmpty())
                err_date.setError("enter date of Birth");
            else
                err_date.setError(null);


            if (txt_contact.getText().toString().trim().isEmpty())
                err_contact.setError("enter contact number");
            else
                err_contact.setError(null);

            if (txt_alternate_c.getText().toString().trim().isEmpty())
                err_alternate_c.setError("enter alternate contact number");
            else
                err_alternate_c.setError(null);

            if (txt_email.getText().toString().trim().isEmpty())
                err_email.setError("enter your email address");
            else
                err_email.setError(null);

            if (txt_alter_email.getText().toString().trim().isEmpty())
                err_alter_email.setError("enter your another email address");
            else
                err_alter_email.setError(null);


            // Each partner check joins visibility and emptiness, so a hidden partner card always
            // clears these errors.
            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_p_name.getText().toString().trim().isEmpty())
                err_p_name.setError("enter your partner name");
            else
                err_p_name.setError(null);

            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_p_date.getText().toString().trim().isEmpty())
                err_p_date.setError("enter date");
            else
                err_p_date.setError(null);


            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_cno.getText().toString().trim().isEmpty())
                err_cno.setError("enter contact number");
            else
                err_cno.setError(null);

            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_a_cno.getText().toString().trim().isEmpty())
                err_a_cno.setError("enter another contact number");
            else
                err_a_cno.setError(null);

            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_p_email.getText().toString().trim().isEmpty())
                err_p_email.setError("enter email address");
            else
                err_p_email.setError(null);

            if (cardView_bus_type.getVisibility() == View.VISIBLE && txt_p_aemail.getText().toString().trim().isEmpty())
                err_p_aemail.setError("enter another email address");
            else
                err_p_aemail.setError(null);


            // The GST, food and drug checks follow the same rule: an error only while the card is
            // visible and the field is blank.
            if (cardView_gst.getVisibility() == View.VISIBLE && txt_gst_number.getText().toString().trim().isEmpty())
                err_gst_number.setError("enter gst number");
            else
                err_gst_number.setError(null);


            if (cardView_food.getVisibility() == View.VISIBLE && txt_food_number.getText().toString().trim().isEmpty())
                err_food_number.setError("enter food liesence number");
            else
                err_food_number.setError(null);

            if (cardView_food.getVisibility() == View.VISIBLE && txt_valid_date.getText().toString().trim().isEmpty())
                err_valid_date.setError("enter valid date");
            else
                err_valid_date.setError(null);


            if (cardView_drug.getVisibility() == View.VISIBLE && txt_drug_li_number.getText().toString().trim().isEmpty())
                err_drug_li_number.setError("enter drug licence number");
            else
                err_drug_li_number.setError(null);

            if (cardView_drug.getVisibility() == View.VISIBLE && txt_drug_valid_date.getText().toString().trim().isEmpty())
                err_drug_valid_date.setError("enter valid date");
            else
                err_drug_valid_date.setError(null);


            // The insecticide fields use the same visibility rule with cardView_insec.
            if (cardView_insec.getVisibility() == View.VISIBLE && txt_insec_li_number.getText().toString().trim().isEmpty())
                err_insec_li_number.setError("enter insecticide licence number");
            else
                err_insec_li_number.setError(null);

            if (cardView_insec.getVisibility() == View.VISIBLE && txt_insec_valid_date.getText().toString().trim().isEmpty())
                err_insec_valid_date.setError("enter insecticide licence valid date");
            else
                err_insec_valid_date.setError(null);


            // Month fields are AutoCompleteTextViews, so typed text of any kind clears the error.
            if (cardView_month_it.getVisibility() == View.VISIBLE && txt_month_IT.getText().toString().trim().isEmpty())
                err_month_IT.setError("select month");
            else
                err_month_IT.setError(null);


            if (cardView_shop.getVisibility() == View.VISIBLE && txt_shop_li_number.getText().toString().trim().isEmpty())
                err_shop_li_number.setError("enter shop act licence number");
            else
                err_shop_li_number.setError(null);

            if (cardView_prof.getVisibility() == View.VISIBLE && txt_month_of_filling_tax.getText().toString().trim().isEmpty())
                err_month_of_filling_tax.setError("enter month of filing professional tax?");
            else
                err_month_of_filling_tax.setError(null);


            if (cardView_advan.getVisibility() == View.VISIBLE && txt_advanced_tax_rem.getText().toString().trim().isEmpty())
                err_advanced_tax_rem.setError("enter month of filing advance tax?");
            else
                err_advanced_tax_rem.setError(null);


            // getCheckedRadioButtonId returns -1 when a group has no choice; one toast covers any
            // number of unchosen groups and appears only inside this blank-field block.
            if (radio_member.getCheckedRadioButtonId() == -1 || radioGroup_bus.getCheckedRadioButtonId() == -1 || radioGroup_gst.getCheckedRadioButtonId() == -1 || radioGroup_tds.getCheckedRadioButtonId() == -1 || radioGroup_food.getCheckedRadioButtonId() == -1 || radioGroup_drug.getCheckedRadioButtonId() == -1 || radio_group_insecticide.getCheckedRadioButtonId() == -1 || radio_group_it_regu.getCheckedRadioButtonId() == -1 || radioGroup_shop_act.getCheckedRadioButtonId() == -1 || radioGroup_pro.getCheckedRadioButtonId() == -1 || radioGroup_advanced.getCheckedRadioButtonId() == -1) {

                Toast.makeText(context, "Please select Complusory detail", Toast.LENGTH_SHORT).show();

            }

        }


    }

    //call API company
    public void callApi_company() {

        // Loads the company names for the main form from the same company path as the popup's
        // request, keeping only "name" in company_modes; other codes show "msg" as a toast.
        Messages.DialogView(true);
        JSONObject params = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                getString(R.string.base_url) + getResources().getString(R.string.company),
                params,
                response -> {
                    Messages.DialogView(false);
                    try {

                        int code = response.getInt("code");
                        if (code == 200) {
                            JSONArray ary = response.getJSONArray("data");
                            // Cleared only on code 200, so an error response keeps the last list.
                            company_modes.clear();
                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject obj = ary.getJSONObject(i);
                                company_modes.add(new Company_Mode(
                                        obj.getString("name")
                                ));

                            }

                            // Binds to recycler_area_company, found in findID.
                            setAdapter_company(company_modes);

                        } else if (code != 101)
                            Messages.ToastMessage(context, response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    Messages.DialogView(false);
                    Messages.ToastMessage(context, "Could not load list, please try again");
                });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }


    //For distributer interface

    @Override
    public void dist_com(int id, String name) {
        // Only the latest company is kept. Each call overwrites c_id and c_name.
        this.c_id = id;
        // This name becomes the company of the next row added by setAdapter_display.
        this.c_name = name;
        // Logs the id so the chosen company can be seen in the log.
        Log.e(TAG, String.valueOf(id));

    }

    /**
     * The name is added on one callback (check) and removed on the next (uncheck), as the adapter
     * toggles its own list. The id is not used.
     */
    @Override
    public void dist_type(int id, String name) {
        // ArrayList.remove returns true when the name was present; for example "Retail" reported
        // twice is first added and then removed, so the list holds no duplicates while only this
        // method adds to it.
        if (!dsit_type_id.remove(name)) dsit_type_id.add(name);
        Log.e(TAG, name);
    }

    /**
     * Same rule as dist_type: the area name is toggled.
     */
    @Override
    public void Area_id(int id, String name) {
        // The same toggle for areas: a first call with "East" adds it, a second removes it, and a
        // name with a different spelling counts as a separate entry.
        if (!dist_area_id.remove(name)) dist_area_id.add(name);
        Log.e(TAG, name);
    }
}
