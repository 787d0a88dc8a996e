/*
 * Carries a title, a tagline and an int icon for one display item, set through chained setters
 * that return the instance.
 */
package com.albelio.of.bts.ObjectUtil;

public class EmptyObject {

    private String title,tagline;
    /**
     * Zero until setIcon is called.
     */
    private int icon;

    public String getTitle() {
        return title;
    }

    public EmptyObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTagline() {
        return tagline;
    }

    public EmptyObject setTagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public EmptyObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}
