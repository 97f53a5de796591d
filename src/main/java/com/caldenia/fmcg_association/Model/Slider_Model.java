package com.caldenia.fmcg_association.Model;

/**
 * Holds the image URL of one slide.
 */
public class Slider_Model {
    String image;

    public Slider_Model(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
