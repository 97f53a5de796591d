package com.caldenia.fmcg_association.Model;

/**
 * Pairs a company's int id with its name.
 */
public class Distri_Company_Model {
    int id;
    String name;

    public Distri_Company_Model(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
