/*
 * Routes one View.OnClickListener to one of many unrelated tap handlers, chosen by an integer
 * action code and by which constructor built the instance. The two-argument form handles its own
 * codes in onClick: back navigation, text-field icon actions and a password masking toggle. The
 * three-argument form sends every code to onTargetClick, where the same numbers mean other things:
 * a logged recreate, a spin on every third tap, a style reset, expanding or collapsing category
 * sections, or opening a store listing. target and extra hold whatever object the chosen branch
 * casts to, so each code must be paired with matching types or the click throws
 * ClassCastException.
 */
package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zalbezo.aiartgenerator.FaqActivity;
import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.PromptGuideActivity;
import com.google.android.material.datepicker.l_2;

import textfield.ClearTextAction;
import textfield.IconClickAction;
import textfield.PasswordToggleAction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import app.util.Checks;
import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.InfoActivity;
import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.zalbezo.aiartgenerator.SettingsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.skydoves.expandablelayout.ExpandableLayout;
import kotlin.jvm.internal.Ref;
import messages.MessageToast;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick or onTargetClick; the same number means different work depending
     * on withExtra.
     */
    public final int action;

    /**
     * Object the chosen branch casts and acts on; its required type depends on both action and the
     * constructor used.
     */
    public final Object target;

    /**
     * Second object used only by the three-argument form, such as the button to animate or the
     * category whose section toggles; null in the two-argument form.
     */
    public final Object extra;

    /** True when built by the (Object, int, Object) form; its codes mean other actions. */
    private final boolean withExtra;

    /**
     * Builds the form whose codes are handled by onClick's own switch.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
        this.extra = null;
        this.withExtra = false;
    }

    /**
     * Argument order here is target, action, extra, unlike the other constructor where action
     * comes first.
     */
    public ActionClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.withExtra = true;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Three-argument instances never reach the switch below, so code 0 here and code 0 in
        // onTargetClick are unrelated.
        if (withExtra) {
            onTargetClick(view);
            return;
        }
        switch (action) {
            // Codes 0 to 2 each close a different activity the same way a system back press would.
            case 0: {
                FaqActivity activity = (FaqActivity) target;
                activity.onBackPressed();
                return;
            }

            case 1: {
                FreeMerchActivity activity = (FreeMerchActivity) target;
                activity.onBackPressed();
                return;
            }

            case 2: {
                PromptGuideActivity activity = (PromptGuideActivity) target;
                activity.onBackPressed();
                return;
            }

            case 3: {
                l_2 dialog = (l_2) target;
                dialog.Q();
                throw null;
            }

            // Clears the existing Editable in place; a field that is still null returns early,
            // before refreshIcon, so the icon is left as it was.
            case 4: {
                ClearTextAction fragment = (ClearTextAction) target;
                EditText editText = fragment.editText;
                if (editText == null) {
                    return;
                }

                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                }

                // Runs after clearing so the icon is recomputed against the now empty text.
                fragment.refreshIcon();
                return;
            }

            case 5: {
                // Passes the tap on to the target's own click handling.
                IconClickAction fragment = (IconClickAction) target;
                fragment.performClick();
                return;
            }

            // Every code other than 0 to 5, including negative ones, lands here and toggles
            // password masking.
            default: {
                PasswordToggleAction fragment = (PasswordToggleAction) target;
                EditText editText = fragment.editText;
                if (editText == null) {
                    return;
                }

                // Masking is detected from the current transformation's type; null or any other
                // method counts as unmasked, so the toggle then masks the text.
                boolean isPasswordMode = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                // Captured before the transformation is swapped so the cursor can be put back
                // where it was afterwards.
                int selectionEnd = editText.getSelectionEnd();
                if (isPasswordMode) {
                    fragment.editText.setTransformationMethod(null);
                } else {
                    fragment.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // getSelectionEnd returns -1 when there is no selection, and in that case no
                // selection is restored.
                if (selectionEnd >= 0) {
                    fragment.editText.setSelection(selectionEnd);
                }

                fragment.refreshIcon();
                return;
            }
        }
    }

    /**
     * Handles the three-argument form: each case casts target and extra to the pair it needs,
     * checks the captured reference with Checks, then acts.
     */
    private void onTargetClick(View view) {
        switch (this.action) {
            case 0: {
                DetailActivity detailActivity = (DetailActivity) this.target;
                Button button = (Button) this.extra;
                Checks.checkNotNull("this$0", detailActivity);
                Bundle bundle = new Bundle();
                // Logs an analytics event with an empty parameter bundle before any UI feedback.
                FirebaseAnalytics.getInstance(detailActivity).logEvent("recreate_pressed", bundle);
                button.startAnimation(AnimationUtils.loadAnimation(detailActivity, R.anim.bounce_small_dream));
                // Animates the tapped button and vibrates through the activity's helper with a
                // length of 15.
                detailActivity.vibrate(15L, detailActivity);
                // Both flags are set before the screen closes; the prompt is copied from
                // UiState.promptText at tap time.
                AppState.searchWithImage = true;
                AppState.selectedPrompt = String.valueOf(UiState.promptText);
                detailActivity.finish();
                detailActivity.onBackPressed();
                return;
            }
            case 1: {
                Ref.IntRef clickCounter = (Ref.IntRef) this.target;
                ImageView imageView = (ImageView) this.extra;
                Checks.checkNotNull("$counter", clickCounter);
                // Every third tap spins and enlarges the image.
                int count = clickCounter.element + 1;
                clickCounter.element = count;
                // Worked example: with element at 2, this tap makes it 3, starts the animation and
                // resets it to 0; the first and second taps only increment it.
                if (count == 3) {
                    ViewPropertyAnimator animator = imageView.animate();
                    animator.setDuration(1000);
                    animator.rotation(360.0f);
                    animator.scaleX(1.5f);
                    animator.scaleY(1.5f);
                    // The end action, UiStepRunnable kind 9 on the same image, runs when the 1000
                    // ms rotate-and-scale animation finishes.
                    animator.withEndAction(new UiStepRunnable(9, imageView)).start();
                    // Reset immediately rather than in the end action, so counting for the next
                    // three taps starts at once even while the animation runs.
                    clickCounter.element = 0;
                    return;
                }
                return;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) this.target;
                ImageButton imageButton = (ImageButton) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                mainActivity.vibrate(20L, mainActivity);
                String string = mainActivity.getString(R.string.clearstyles);
                new MessageToast(mainActivity, string).show();
                // The style selection is reset before the button is disabled, and the toast is
                // shown before either step.
                mainActivity.resetStyleSelection();
                if (imageButton != null) {
                    // The button is disabled at once; ButtonEnableTask gets it 500 ms later on a
                    // the shared timer thread, even if it is null.
                    imageButton.setEnabled(false);
                }
                // Each tap schedules its own task 500 ms after that tap.
                AppState.taskTimer.schedule(new ButtonEnableTask(mainActivity, imageButton, 2), 500);
                return;
            }
            case 3: {
                // Cases 3 to 9 share one pattern: look up the category's expandableId in the
                // activity; an open layout is collapsed here, while a closed one is opened through
                // expandSection with that case's CategoryKind id.
                MainActivity mainActivity = (MainActivity) this.target;
                PromptCategory promptCategory = (PromptCategory) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", promptCategory);
                int layoutId = promptCategory.expandableId;
                // The id must belong to a view in MainActivity's layout; otherwise findViewById
                // returns null and isExpanded throws NullPointerException.
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    // Only collapsing happens locally; opening is left to expandSection, which
                    // receives both the layout id and the section kind.
                    mainActivity.expandSection(layoutId, CategoryKind.General.id);
                    return;
                }
            }
            case 4: {
                // Same toggle as case 3, using the Characters kind.
                MainActivity mainActivity = (MainActivity) this.target;
                CharacterCategory characterCategory = (CharacterCategory) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", characterCategory);
                int layoutId = characterCategory.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Characters.id);
                    return;
                }
            }
            case 5: {
                // Same toggle, using the Art kind.
                MainActivity mainActivity = (MainActivity) this.target;
                ArtCategory artCategory = (ArtCategory) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", artCategory);
                int layoutId = artCategory.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Art.id);
                    return;
                }
            }
            case 6: {
                // Same toggle for a photography group, using the Photography kind.
                MainActivity mainActivity = (MainActivity) this.target;
                PhotographyGroup photographyGroup = (PhotographyGroup) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", photographyGroup);
                int layoutId = photographyGroup.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Photography.id);
                    return;
                }
            }
            case 7: {
                // Same toggle, using the Landscapes kind.
                MainActivity mainActivity = (MainActivity) this.target;
                LandscapeCategory landscapeCategory = (LandscapeCategory) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", landscapeCategory);
                int layoutId = landscapeCategory.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Landscapes.id);
                    return;
                }
            }
            case 8: {
                // Same toggle, using the Architecture kind.
                MainActivity mainActivity = (MainActivity) this.target;
                ArchitectureCategory architectureCategory = (ArchitectureCategory) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", architectureCategory);
                int layoutId = architectureCategory.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Architecture.id);
                    return;
                }
            }
            case 9: {
                // Same toggle for a vehicle group, using the Vehicles kind.
                MainActivity mainActivity = (MainActivity) this.target;
                VehicleGroup vehicleGroup = (VehicleGroup) this.extra;
                Checks.checkNotNull("this$0", mainActivity);
                Checks.checkNotNull("$parentId", vehicleGroup);
                int layoutId = vehicleGroup.expandableId;
                ExpandableLayout expandableLayout = (ExpandableLayout) mainActivity.findViewById(layoutId);
                if (expandableLayout.isExpanded()) {
                    expandableLayout.collapse();
                    return;
                } else {
                    mainActivity.expandSection(layoutId, CategoryKind.Vehicles.id);
                    return;
                }
            }
            // Any code outside 0 to 9 lands here; target must be the settings activity and extra
            // the package name string.
            default: {
                Context settingsActivity = (SettingsActivity) this.target;
                String appPackageName = (String) this.extra;
                Checks.checkNotNull("this$0", settingsActivity);
                Checks.checkNotNull("$appPackageName", appPackageName);
                // Opens the app's store page in the Play Store app.
                try {
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(settingsActivity).logEvent("review_pressed", bundle);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The package name is appended as the id query value of the store details URL.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(appPackageName)));
                    // Restricting the intent to the Play Store package means that, if that app is
                    // missing, startActivity throws and the catch below ends the tap silently.
                    intent.setPackage("com.android.vending");
                    settingsActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
