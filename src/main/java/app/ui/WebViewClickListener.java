package app.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zalbezo.aiartgenerator.R;
import com.zalbezo.aiartgenerator.TeemillActivity;

import app.util.Checks;

/**
 * Buttons above the Teemill checkout page, chosen by action. 0 closes the screen at once (the
 * product call still running is cancelled, and no error toast may follow); any other value shares
 * the address of the page shown in the WebView as plain text.
 */
public final class WebViewClickListener implements View.OnClickListener {
    public final int action;
    public final TeemillActivity activity;

    public WebViewClickListener(TeemillActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                TeemillActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                TeemillConfig.httpClient.dispatcher().cancelAll();
                TeemillConfig.teemillErrorShown = true;
                activity.finish();
                return;
            }
            default: {
                TeemillActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                WebView webView = activity.findViewById(R.id.webView);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, null));
                return;
            }
        }
    }
}
