package com.albelio.of.bts.ActivityUtil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelio.of.bts.R;
import com.albelio.of.bts.TextviewUtil.UbuntuMediumTextview;
import com.albelio.of.bts.Utility.Utility;

/**
 * Shown when Favourite is tapped without a signed-in user. Signing in is left to BaseActivity,
 * whose onCreate registers or logs the device in.
 */
public class OnBoarding extends AppCompatActivity implements View.OnClickListener {

    private TextView txtMenu;
    private ImageView imageBack;
    private UbuntuMediumTextview txtSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        initUI();
    }

    private void initUI() {
        this.txtMenu = findViewById(R.id.txt_menu);
        this.txtMenu.setText(Utility.getStringFromRes(this, R.string.on_boarding_sign_in));

        this.imageBack = findViewById(R.id.image_back);
        this.imageBack.setImageResource(R.drawable.back_icon);
        this.imageBack.setVisibility(View.VISIBLE);

        this.txtSignIn = findViewById(R.id.txt_sign_in);

        this.imageBack.setOnClickListener(this);
        this.txtSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this.imageBack) finish();
        else if (view == this.txtSignIn) {
            // CLEAR_TOP finishes the BaseActivity below and creates it again, so its onCreate
            // signs the device in once more.
            startActivity(new Intent(this, BaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
