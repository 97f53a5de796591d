/*
 * Single-field holder for the string name_com, set in the constructor and changeable through its
 * setter.
 */
package com.caldenia.fmcg_association.Model;

public class Company_Mode {
    String name_com;

    public Company_Mode(String name_com) {
        this.name_com = name_com;
    }

    public String getName_com() {
        return name_com;
    }

    public void setName_com(String name_com) {
        this.name_com = name_com;
    }
}
