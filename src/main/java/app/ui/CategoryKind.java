/*
 * Names the seven style sections, each pairing a container view id and a lowercase tag with its
 * list of ExpandableLayout ids from AppState, which the constants read when this enum loads.
 */
package app.ui;

import com.zalbezo.aiartgenerator.R;

import java.util.List;

public enum CategoryKind {
    General(R.id.linear_general, "general", AppState.generalIds),
    Characters(R.id.linear_characters, "characters", AppState.characterIds),
    Art(R.id.linear_art, "art", AppState.artIds),
    Photography(R.id.linear_photography, "photography", AppState.photographyIds),
    Landscapes(R.id.linear_landscapes, "landscapes", AppState.landscapeIds),
    Architecture(R.id.linear_architecture, "architecture", AppState.architectureIds),
    Vehicles(R.id.linear_vehicles, "vehicles", AppState.vehicleIds);

    public final int resId;
    public final String tag;
    /**
     * Raw list of R.id integers, kept by reference to the AppState list, in that list's order.
     */
    public final List id;


    CategoryKind(int resId, String tag, List id) {
        this.resId = resId;
        this.tag = tag;
        this.id = id;
    }
}
