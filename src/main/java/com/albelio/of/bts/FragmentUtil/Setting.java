/*
 * Fragment for the Setting tab: it inflates its layout, sets the header title once the view
 * exists, and makes the privacy-policy row fire an ACTION_VIEW intent for PRIVACY_URL. Whichever
 * app handles that URL shows the page.
 */
package com.albelio.of.bts.FragmentUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelio.of.bts.ConstantUtil.Constant;
import com.albelio.of.bts.R;
import com.albelio.of.bts.Utility.Utility;

/**
 * Setting tab with a single row that opens the privacy policy in a browser.
 */
public class Setting extends Fragment implements View.OnClickListener {

    private TextView txtMenu;
    private LinearLayout layoutPrivacyPolicy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's XML layout parameters are not applied at inflation
        // time.
        return inflater.inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up in onViewCreated from the view just returned by onCreateView.
        initUI(view);
    }

    private void initUI(View view) {
        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.setting));
        layoutPrivacyPolicy = (LinearLayout) view.findViewById(R.id.layout_privacy_policy);
        layoutPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == layoutPrivacyPolicy) {
            // An implicit ACTION_VIEW intent lets the system choose an app that can open the URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ServerInformation.PRIVACY_URL)));
        }
    }
}
