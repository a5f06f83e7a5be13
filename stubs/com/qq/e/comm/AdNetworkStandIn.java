package com.qq.e.comm;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Ad network stand-in (the network's SDK is not here), shared by its ad types: loads answer on the
 * main looper, and a shown ad is a plain placeholder whose view tagged "ad" reports a click when
 * tapped and whose view tagged "ad_close" closes it. Only a test's own call changes the network's name.
 * The ad types extend it for the network's name and the ad's price.
 */
public class AdNetworkStandIn {
    public static String adNetWorkName = "优量汇";
    public static final int ecpm = 100;
    public static final String ecpmLevel = "A1";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Fills view with a solid ad of the given colour, text and close label. */
    public static <T extends FrameLayout> T placeholder(T view, int color, String text, String closeText, Runnable onClick, Runnable onClose) {
        TextView ad = new TextView(view.getContext());
        ad.setTag("ad");
        ad.setText(text);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(400);
        ad.setOnClickListener(v -> onClick.run());
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(view.getContext());
        close.setTag("ad_close");
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xCC000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onClose.run());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    public String getAdNetWorkName() {
        return adNetWorkName;
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getEcpmLevel() {
        return ecpmLevel;
    }
}
