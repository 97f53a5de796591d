/*
 * Holds one past complaint's six strings as given to the constructor and hands each one back
 * through a getter. Nothing is parsed, so the date and status stay as the caller's text.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One past complaint: against whom, date, description, file url, current status and its description.
 */
public class Past_complaint_Model {
    String name;
    String date;
    String desc;
    String file;
    String curee_status;
    String status_desc_past_comp;

    /**
     * All six parameters are strings, so only their order keeps the status text apart from the
     * description or the file.
     */
    public Past_complaint_Model(String name, String date, String desc, String file, String curee_status, String status_desc_past_comp) {
        this.name = name;
        this.date = date;
        this.desc = desc;
        this.file = file;
        this.curee_status = curee_status;
        this.status_desc_past_comp = status_desc_past_comp;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getFile() {
        return file;
    }

    public String getCuree_status() {
        return curee_status;
    }

    public String getStatus_desc_past_comp() {
        return status_desc_past_comp;
    }
}
