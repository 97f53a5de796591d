/*
 * Holds one event's nine values exactly as the constructor receives them and returns each one
 * unchanged through its own getter. Nothing is parsed or checked, so both dates stay strings in
 * whatever form the caller supplied.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One event with its id, name, dates, purpose, type, file url, free-up count and charges.
 */
public class Event_model {
    int id;
    String name;
    String date;
    String e_date;
    String purpose;
    String type;
    String url;
    int freeup;
    int charges;

    /**
     * The arguments are positional and several share a type. Swapping date and e_date, or freeup
     * and charges, still compiles but mixes up the fields.
     */
    public Event_model(int id, String name, String date, String e_date, String purpose, String type, String url, int freeup, int charges) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.e_date = e_date;
        this.purpose = purpose;
        this.type = type;
        this.url = url;
        this.freeup = freeup;
        this.charges = charges;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getE_date() {
        return e_date;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getFreeup() {
        return freeup;
    }

    public int getCharges() {
        return charges;
    }
}
