/*
 * Shows a fixed layout as a fragment; onCreate only reads its optional arguments and onCreateView
 * inflates the layout, so the fragment holds no state of its own.
 */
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
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create, container, false);
    }

}
