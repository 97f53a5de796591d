/*
 * Mutable holder for five strings describing one entry: company, area, type, division area and
 * action. Values are stored exactly as given and returned unchanged by the getters.
 */
package com.caldenia.fmcg_association.Model;

public class Distri_Dis_Model {
    String com;
    String Distri_area;
    String Distr_type;
    String Divison_Area;
    String Action;


    /**
     * Arguments are assigned positionally in the order com, area, type, division area, action.
     * Because all five are Strings, passing them in the wrong order compiles but stores values in
     * the wrong fields.
     */
    public Distri_Dis_Model(String com, String distri_area, String distr_type, String divison_Area, String action) {
        this.com = com;
        Distri_area = distri_area;
        Distr_type = distr_type;
        Divison_Area = divison_Area;
        Action = action;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getDistri_area() {
        return Distri_area;
    }

    public void setDistri_area(String distri_area) {
        Distri_area = distri_area;
    }

    public String getDistr_type() {
        return Distr_type;
    }

    public void setDistr_type(String distr_type) {
        Distr_type = distr_type;
    }

    public String getDivison_Area() {
        return Divison_Area;
    }

    public void setDivison_Area(String divison_Area) {
        Divison_Area = divison_Area;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }
}
