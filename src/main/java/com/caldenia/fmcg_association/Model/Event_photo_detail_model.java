package com.caldenia.fmcg_association.Model;

import java.io.Serializable;

/**
 * Holds the image URL of one event photo; serializable so a list of them can travel in an Intent.
 */
public class Event_photo_detail_model implements Serializable {
    String image;

    public Event_photo_detail_model(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
