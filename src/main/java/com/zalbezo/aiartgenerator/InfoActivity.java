package com.zalbezo.aiartgenerator;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import ca.j_2;

import app.base.k_2;

import ui.ActionTargetListener;
import app.ui.InfoClickListener;

public final class InfoActivity extends k_2 {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        final ImageButton imageButton = this.findViewById(R.id.scapeButton);
        // The int selects the action: 0 for the close button, 1 for the buttonPaypal button.
        imageButton.setOnClickListener(new InfoClickListener(this, 0));
        final Button button = this.findViewById(R.id.buttonPaypal);
        button.setOnClickListener(new InfoClickListener(this, 1));
        final ImageView imageView = this.findViewById(R.id.logoImg);
        // A new j_2 is made on every creation and is shared only with the logo listener, so
        // nothing carries over between instances.
        final j_2 counter = new j_2();
        imageView.setOnClickListener(new ActionTargetListener(counter, 1, imageView));
    }
}
