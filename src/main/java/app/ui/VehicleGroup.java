/*
 * Pairs the two vehicle sections' parent view ids with entries 0 and 1 of AppState.vehicleIds.
 * That list needs at least two Number values when this enum initializes.
 */
package app.ui;

import com.zalbezo.aiartgenerator.R;

public enum VehicleGroup {
    VehiclesStyles(R.id.vehicles_style_parent, ((Number) AppState.vehicleIds.get(0)).intValue()),
    VehiclesInspiredby(R.id.vehicles_inspiredby_parent, ((Number) AppState.vehicleIds.get(1)).intValue());

    public final int viewId;
    public final int expandableId;

    VehicleGroup(int viewId, int expandableId) {
        this.viewId = viewId;
        this.expandableId = expandableId;
    }
}
