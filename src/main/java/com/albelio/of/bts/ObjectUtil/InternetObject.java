package com.albelio.of.bts.ObjectUtil;

/**
 * The no-connection row: a title and a tagline, set once.
 */
public class InternetObject {

    private String title,tagline;

    public InternetObject(String title, String tagline) {
        this.title = title;
        this.tagline = tagline;
    }

    public String getTitle() {
        return title;
    }

    public String getTagline() {
        return tagline;
    }
}
