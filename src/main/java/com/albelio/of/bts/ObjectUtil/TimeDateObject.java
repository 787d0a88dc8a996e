package com.albelio.of.bts.ObjectUtil;

/**
 * Chainable holder of the date text shown on a comment row.
 */
public class TimeDateObject {

    private String date;

    public String getDate() {
        return date;
    }

    public TimeDateObject setDate(String date) {
        this.date = date;
        return this;
    }
}
