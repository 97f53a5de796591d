/*
 * Callback contract for attending an event, with its freeup and charges values, or for leaving one
 * by id.
 */
package com.caldenia.fmcg_association.Interface;

public interface Event_interface {
    void event_click_attend(int event_id, int freeup, int charges);

    void event_click_unAttende(int id);
}
