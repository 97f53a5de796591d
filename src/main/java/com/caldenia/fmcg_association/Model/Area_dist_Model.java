/*
 * Mutable holder pairing an int id with the string name_a. Both are set in the constructor and can
 * be changed through setters without any validation.
 */
package com.caldenia.fmcg_association.Model;

public class Area_dist_Model {

    int id;
    String name_a;


    public Area_dist_Model(int id, String name_a) {
        this.id = id;
        this.name_a = name_a;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_a() {
        return name_a;
    }

    public void setName_a(String name_a) {
        this.name_a = name_a;
    }

}
