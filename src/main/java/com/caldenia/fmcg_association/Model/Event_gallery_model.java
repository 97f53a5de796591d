/*
 * Holds one gallery's values exactly as the constructor receives them, with one getter per field.
 * The id is an int, while the image and the name stay plain strings.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One event gallery: its id, cover image URL and name.
 */
public class Event_gallery_model {
    int id;
    String image_gallery;
    String name;

    public Event_gallery_model(int id, String image_gallery, String name) {
        this.id = id;
        this.image_gallery = image_gallery;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getImage_gallery() {
        return image_gallery;
    }

    public String getName() {
        return name;
    }
}
