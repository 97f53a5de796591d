/*
 * Builds the home dashboard: a grid of cards that each open another screen through MainActivity,
 * above an auto-advancing image slider. onCreateView wires the cards, seeds the slider list with
 * the bundled logo and calls callImages. callImages posts to the image API and, on code 200,
 * appends each returned image URL and calls setSlider. setSlider attaches the adapter, a
 * peek-and-scale page effect and a page callback that restarts a four-second sliderHandler timer,
 * whose sliderRunnable moves one page on and so re-arms the timer. onDestroyView removes any
 * pending runnable.
 */
package com.caldenia.fmcg_association.Fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Adapter.Slider_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.MainActivity;
import com.caldenia.fmcg_association.Model.Slider_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all nine dashboard cards, so onClick tells them apart by view id.
 */
public class Home_Dashboard extends Fragment implements  View.OnClickListener{

    private static final String URL_REGISTRATION="https://www.association.example/mobileRegister.php";
    private static final String TAG ="Home_Dashboard" ;

    /**
     * Assigned in onCreateView and read later by setSlider and sliderRunnable, so both rely on the
     * view having been created.
     */
    private ViewPager2 viewPager2;

    private Context context;
    /**
     * The host activity cast to MainActivity; a different host throws ClassCastException in
     * onAttach, and onClick routes every card through its transaction or openWeb.
     */
    private MainActivity fragment_interface;

    private Credential credential;
    /**
     * Holds the "code" of the most recent image response.
     */
    private int code;
    private Toolbar toolbar;
    /**
     * Created with no explicit Looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private final Handler sliderHandler=new Handler();
   private MaterialCardView members,circulars,complaints,asso_detail,events,emer_number,classified_item,gallery,new_reg;


    private Slider_Adapter slider_adapter;
    /**
     * One list object for the fragment's life: the logo URL first, then the server images, and it
     * is this same list that setSlider hands to the adapter.
     */
    private final List<Slider_Model> slider_models = new ArrayList<>();

    HashMap<String, String> map;
    @Override
    public void onAttach(@NonNull  Context context) {
        super.onAttach(context);
        this.context = context;
        fragment_interface = (MainActivity) getActivity();
        credential = (Credential) getActivity().getApplication();
        // Gives Messages the context before callImages shows and hides its dialog with
        // DialogView_sweet.
        Messages.Dialog_sweet(context);
    }

   /**
    * Moves the slider one page on; the repeat comes from onPageSelected posting this again, not
    * from the runnable itself.
    */
   private  final Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem()+1);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_home_dashboard, container, false);
        setHasOptionsMenu(true);
        // Locks the activity to portrait while the dashboard is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        members=view.findViewById(R.id.frg_dash_members);
        circulars=view.findViewById(R.id.frg_dash_circulars);
        events=view.findViewById(R.id.frg_dash_events);
        gallery=view.findViewById(R.id.frg_event_gallery);
        complaints=view.findViewById(R.id.frg_dash_compalints);
        asso_detail=view.findViewById(R.id.frg_dash_Asso_detail);
        emer_number=view.findViewById(R.id.frg_dash_Emergency_number);
        classified_item=view.findViewById(R.id.frg_dash_classfied_item);
        new_reg=view.findViewById(R.id.frg_dash_new_reg);

        members.setOnClickListener(this);
        circulars.setOnClickListener(this);
        events.setOnClickListener(this);
        gallery.setOnClickListener(this);
        complaints.setOnClickListener(this);
        asso_detail.setOnClickListener(this);
        emer_number.setOnClickListener(this);
        classified_item.setOnClickListener(this);
        new_reg.setOnClickListener(this);

        viewPager2=view.findViewById(R.id.viewpager2_images);
        // Clearing first keeps a recreated view from stacking a second logo and a second copy of
        // the server images onto the list.
        slider_models.clear();
        // The bundled logo is always the first slide, ahead of anything the server returns.
        slider_models.add(new Slider_Model(getURLForResource(R.drawable.rcpdalogo)));
        // The pager gets an adapter only after this request succeeds with code 200; until then, or
        // after a failure, it shows no pages.
        callImages();





        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a queued page advance from running against a pager whose view is gone.
        sliderHandler.removeCallbacks(sliderRunnable);
    }
    public String getURLForResource (int resourceId) {
        //use BuildConfig.APPLICATION_ID instead of R.class.getPackage().getName() if both are not same
        return Uri.parse("android.resource://"+R.class.getPackage().getName()+"/" +resourceId).toString();
    }

    private void setSlider(List<Slider_Model> slider_models)
    {
        viewPager2.setAdapter(new Slider_Adapter(slider_models,context,viewPager2));
        viewPager2.setLayoutDirection(ViewPager2.LAYOUT_DIRECTION_LTR);
        viewPager2.setClipChildren(false);
        viewPager2.setClipToPadding(false);
        // Keeps three pages on each side laid out, so the neighbouring slides are already drawn
        // when they peek in.
        viewPager2.setOffscreenPageLimit(3);
        // Child 0 is ViewPager2's internal RecyclerView; the overscroll effect is set there
        // because the pager does not scroll itself.
        viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        CompositePageTransformer compositePageTransformer= new CompositePageTransformer();
        // Adds 20 pixels of space between pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(20));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float r =  1 -  Math.abs(position);
                // Scales the page height by distance from centre: position 0 gives 1.0, position
                // 0.5 gives 0.925 and position ±1 gives 0.85, so the side slides look smaller.
                page.setScaleY(0.85f + r * .15f);
            }
        });

        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dropping the pending run before posting a new one means a manual swipe restarts
                // the full four-second wait instead of letting an earlier timer fire early.
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable,4000);
            }
        });
    }




    private void callImages() {
        Messages.DialogView_sweet(true);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, getString(R.string.base_url)+getString(R.string.imageApi),null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);

                try {
                    code=response.getInt("code");
                    // Any code other than 200 leaves the slider without an adapter and shows
                    // nothing.
                    if(code==200)
                    {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Each entry needs an "image" string; a missing key throws, stops the
                            // loop and skips setSlider, though the entries added before it stay in
                            // the list.
                            slider_models.add(new Slider_Model(jsonObject.getString("image")));
                        }
                        setSlider(slider_models);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog, logs the error and toasts the no-internet
                // message; the slider stays empty.
                Messages.DialogView_sweet(false);
                Log.e(TAG, error.toString());
                Messages.ToastMessage(context,context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }

    /**
     * Maps each card id to a screen. The card held in gallery has id frg_event_gallery and opens
     * Gallery_Fragment; the emergency-number card opens About_Assocaition_Fragment.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.frg_dash_members:
                fragment_interface.transaction(new Members_Fragment(),"Members",true);
                break;
            case R.id.frg_dash_Emergency_number:
                fragment_interface.transaction(new About_Assocaition_Fragment(),"About Assocation",true);
                break;
            case R.id.frg_dash_circulars:
                fragment_interface.transaction(new Circulars_Fragment(),"Circulars",true);
                break;
            case R.id.frg_dash_classfied_item:
                // This card only shows a toast and opens no screen.
                Toast.makeText(getActivity(),"Under Development",Toast.LENGTH_SHORT).show();
                break;
            case R.id.frg_dash_compalints:
                fragment_interface.transaction(new Compalints_Fragment(),"Complaints",true);
                break;
            case R.id.frg_dash_events:
                fragment_interface.transaction(new Events_Fragments(),"Events",true);
                break;
            case R.id.frg_dash_Asso_detail:
                fragment_interface.transaction(new Assocation_Fragment(),"Committe Members",true);
                break;
            case R.id.frg_event_gallery:
                fragment_interface.transaction(new Gallery_Fragment(),"Gallery",true);
                break;
            case R.id.frg_dash_new_reg:
                // Registration is handed to the activity's openWeb instead of a fragment
                // transaction.
                fragment_interface.openWeb();
                break;

        }

    }
}
