package com.zalbezo.aiartgenerator;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import kotlin.jvm.internal.Ref;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionClickListener;
import app.ui.InfoClickListener;

public final class InfoActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        final ImageButton closeButton = this.findViewById(R.id.scapeButton);
        // The int selects the action: 0 for the close button, 1 for the buttonPaypal button.
        closeButton.setOnClickListener(new InfoClickListener(this, 0));
        final Button paypalButton = this.findViewById(R.id.buttonPaypal);
        paypalButton.setOnClickListener(new InfoClickListener(this, 1));
        final ImageView logo = this.findViewById(R.id.logoImg);
        // A new IntRef is made on every creation and is shared only with the logo listener, so
        // nothing carries over between instances.
        final Ref.IntRef counter = new Ref.IntRef();
        logo.setOnClickListener(new ActionClickListener(counter, 1, logo));
    }
}
