package net.taldenex.keydev_Base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the terms and the privacy policy that the splash fetched; accepting them opens the home
 * screen.
 */
public class ActivityLegal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_legal);
        ((TextView) findViewById(R.id.txt_tos)).setText(ActivitySplash.tos);
        ((TextView) findViewById(R.id.txt_privacy)).setText(ActivitySplash.privacy_policy);
        findViewById(R.id.btn_accept).setOnClickListener(v -> {
            startActivity(new Intent(ActivityLegal.this, ActivityMainHome.class));
            finish();
        });
    }
}
