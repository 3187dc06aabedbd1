/*
 * Pairs each photography section's parent view id with an id taken by position from
 * AppState.photographyIds. The five constants read indices 0 to 4, so that list must hold at least
 * five Number entries when this enum initializes, or initialization fails.
 */
package app.ui;

import com.zalbezo.aiartgenerator.R;

public enum PhotographyGroup {
    PhotographyStyles(R.id.photography_photographystyles_parent, ((Number) AppState.photographyIds.get(0)).intValue()),
    CameraSettings(R.id.photography_camerasettings_parent, ((Number) AppState.photographyIds.get(1)).intValue()),
    CameraAngles(R.id.photography_cameraangles_parent, ((Number) AppState.photographyIds.get(2)).intValue()),
    Lighting(R.id.photography_lighting_parent, ((Number) AppState.photographyIds.get(3)).intValue()),
    Tools(R.id.photography_tools_parent, ((Number) AppState.photographyIds.get(4)).intValue());

    /**
     * Layout resource id of the group's parent view.
     */
    public final int viewId;
    public final int expandableId;

    PhotographyGroup(int viewId, int expandableId) {
        this.viewId = viewId;
        this.expandableId = expandableId;
    }
}
