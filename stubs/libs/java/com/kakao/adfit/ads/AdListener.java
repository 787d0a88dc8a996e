// Stand-in for AdFit's AdListener (com.kakao.adfit.ads).
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
