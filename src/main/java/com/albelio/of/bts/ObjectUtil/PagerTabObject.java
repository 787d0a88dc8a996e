/*
 * Built with chained setters, as in new PagerTabObject().setTitle(t).setFragment(f), and read back
 * through the getters; both fields stay null until they are set.
 */
package com.albelio.of.bts.ObjectUtil;

import android.support.v4.app.Fragment;

/**
 * Chainable holder of one tab: its title and its fragment.
 */
public class PagerTabObject {

    private String title;
    private Fragment fragment;

    public String getTitle() {
        return title;
    }

    public PagerTabObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public PagerTabObject setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }
}
