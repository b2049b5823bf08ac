// Stand-in for CookieBar2, which no registry serves, with only the members this project calls.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner (icon, message, action button on a background colour) laid over the activity's content at the top or
 * the bottom; it is removed after its duration, on a click of its action, or by dismiss. One banner at a time.
 */
public class CookieBar {

    private static final String TAG = "org.aviran.cookiebar2.CookieBar";

    private final View view;

    private CookieBar(View view) {
        this.view = view;
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the banner shown over the activity's content, if any. */
    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        View banner = content.findViewWithTag(TAG);
        if (banner != null) content.removeView(banner);
    }

    private void remove() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static class Builder {

        private final Activity activity;
        private String message;
        private int layoutGravity = Gravity.TOP;
        private int backgroundColor;
        private long duration = 2000L;
        private String action;
        private OnActionClickListener actionListener;
        private int icon;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Gravity.TOP or Gravity.BOTTOM. */
        public Builder setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
            return this;
        }

        public Builder setBackgroundColor(int colorResId) {
            this.backgroundColor = colorResId;
            return this;
        }

        /** Milliseconds until the banner is removed. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAction(String action, OnActionClickListener listener) {
            this.action = action;
            this.actionListener = listener;
            return this;
        }

        public Builder setIcon(int drawableResId) {
            this.icon = drawableResId;
            return this;
        }

        /** Shows the banner in place of any shown one. */
        public CookieBar show() {
            dismiss(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            LinearLayout banner = new LinearLayout(activity);
            banner.setTag(TAG);
            banner.setOrientation(LinearLayout.HORIZONTAL);
            banner.setGravity(Gravity.CENTER_VERTICAL);
            banner.setPadding(pad, pad, pad, pad);
            banner.setBackgroundColor(backgroundColor != 0 ? activity.getResources().getColor(backgroundColor) : Color.DKGRAY);
            banner.setClickable(true);
            final CookieBar cookie = new CookieBar(banner);
            if (icon != 0) {
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(icon);
                banner.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            messageView.setPadding(pad, 0, pad, 0);
            banner.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (action != null) {
                Button actionView = new Button(activity);
                actionView.setText(action);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) actionListener.onClick();
                        cookie.remove();
                    }
                });
                banner.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(banner, params);
            // The banner appears and leaves with no animation, unlike CookieBar2, which slides its
            // cookies in and out. A test sees it in the content view as soon as show returns, and
            // sees it gone as soon as the duration passes.
            banner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cookie.remove();
                }
            }, duration);
            return cookie;
        }
    }
}
