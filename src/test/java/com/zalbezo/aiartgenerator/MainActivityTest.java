/*
 * Starts MainActivity under Robolectric and checks what the user sees first: the prompt field is
 * on screen, the dream button carries the dream string, and the bottom navigation is visible with
 * three items and the create item selected.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStandInServers {
    @Test
    public void startsOnTheCreateScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs the activity through create, start and resume, and idling the main looper
        // then runs any work those callbacks posted, so the views below are checked in their
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();

        TextInputEditText prompt = activity.findViewById(R.id.editTextCreate);
        Button dream = activity.findViewById(R.id.buttonDream);
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        assertNotNull(prompt);
        assertTrue(prompt.isShown());
        assertEquals(activity.getString(R.string.dream), dream.getText().toString());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        // The menu must hold exactly three items, so adding or removing a tab changes this count.
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.createFragment, navigation.getSelectedItemId());
    }
}
