package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalbezo.aiartgenerator.R;

public final class CreateFragment extends androidx.fragment.app.Fragment {


    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("param1");
            bundle.getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewCreated = inflater.inflate(R.layout.fragment_create, container, false);
        return viewCreated;
    }

}
