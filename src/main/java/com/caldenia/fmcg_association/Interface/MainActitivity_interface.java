/*
 * Callbacks a host implements for moving between screens: replacing the shown fragment, optionally
 * on the back stack, opening views by an int id, showing one image at a position within a photo
 * list, and the parameterless openWeb.
 */
package com.caldenia.fmcg_association.Interface;

import androidx.fragment.app.Fragment;

import com.caldenia.fmcg_association.Model.Event_photo_detail_model;

import java.util.ArrayList;

public interface MainActitivity_interface {
    void transaction(Fragment fragment, String FragmentName, boolean addToBackStack);

    void menu_first(int id);

    void singleImageView(ArrayList<Event_photo_detail_model> list, int position);

    void event_photos(int id);

    void openWeb();


    void mem_detail(int id);
}
