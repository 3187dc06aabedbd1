/*
 * Three landscape sections, each pairing a parent view id with a number read from
 * AppState.landscapeIds at indexes 0 to 2 when the enum first loads; that list must already hold
 * three Numbers by then.
 */
package app.ui;

import com.zalbezo.aiartgenerator.R;

public enum LandscapeCategory {
    TimePeriods(R.id.landscapes_timeperiods_parent, ((Number) AppState.landscapeIds.get(0)).intValue()),
    TerrainTypes(R.id.landscapes_terraintypes_parent, ((Number) AppState.landscapeIds.get(1)).intValue()),
    Weather(R.id.landscapes_weather_parent, ((Number) AppState.landscapeIds.get(2)).intValue());

    public final int viewId;
    public final int expandableId;

    private LandscapeCategory(int viewId, int expandableId) {
        this.viewId = viewId;
        this.expandableId = expandableId;
    }
}
