package com.galtaria.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {


    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal style gives a determinate bar whose fill follows setProgress; the drawable
        // set below replaces only its look.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width MATCH_PARENT, height 10 px, placed at x 0, y 0, so the bar sits along the
        // top edge of the page.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
        // The drawable is looked up by name at runtime, so a missing resource gives id 0 and
        // getDrawable throws.
        Drawable drawable = context.getResources().getDrawable( getResources().getIdentifier("progress_bar_states","drawable",context.getPackageName()));
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        // The bar follows the page's load progress and hides once the page has loaded.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });

    }

}
