package com.caldenia.fmcg_association;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page named in the "web" extra; leaving it with Back returns code 600 to
 * MainActivity.
 */
public class WebView extends AppCompatActivity {

    // MainActivity's REGISTRATIONCODE: its result callback goes back to the dashboard on 600.
    private static final int REGISTRATIONCODE = 600;

    // The class shares its name with the platform view, so the view type is written out in full.
    android.webkit.WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("web"));
    }

    @Override
    public void onBackPressed() {
        setResult(REGISTRATIONCODE);
        finish();
    }
}
