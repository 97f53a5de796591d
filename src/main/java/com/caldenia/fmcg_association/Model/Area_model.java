/*
 * Mutable holder for a single name string, set at construction and replaceable through setName.
 */
package com.caldenia.fmcg_association.Model;

public class Area_model {
    String Name;

    public Area_model(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
