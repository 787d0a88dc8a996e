/*
 * Supplies a ViewPager with tab fragments and titles, each page read from the PagerTabObject at
 * the same index of the caller's list, which is held by reference.
 */
package com.albelio.of.bts.AdapterUtil;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.albelio.of.bts.ObjectUtil.PagerTabObject;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<PagerTabObject> fragmentArrayList = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fragmentManager, ArrayList<PagerTabObject> fragmentArrayList) {
        super(fragmentManager);
        this.fragmentArrayList = fragmentArrayList;
    }

    /**
     * Defers to the base class, which returns POSITION_UNCHANGED, so existing pages are kept when
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // The page count follows the list size at the time of each call.
        return fragmentArrayList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentArrayList.get(position).getTitle();
    }
}
