package app.ui;

import com.zalbezo.aiartgenerator.R;

import java.util.List;

/**
 * Each category ties a layout id and a lookup key to its item list in AppState.
 */
public enum GalleryCategory {
    /**
     * The AppState lists are read once, when this enum initializes. Later reassignment of those
     * fields does not reach the constants.
     */
    General(R.id.linear_general, "general", AppState.generalItems),
    Characters(R.id.linear_characters, "characters", AppState.characterItems),
    Art(R.id.linear_art, "art", AppState.artItems),
    Photography(R.id.linear_photography, "photography", AppState.photographyItems),
    Landscapes(R.id.linear_landscapes, "landscapes", AppState.landscapeItems),
    Architecture(R.id.linear_architecture, "architecture", AppState.architectureItems),
    Vehicles(R.id.linear_vehicles, "vehicles", AppState.vehicleItems);

    public final int resId;
    public final String key;
    public final List items;


    GalleryCategory(int resId, String key, List items) {
        this.resId = resId;
        this.key = key;
        this.items = items;
    }
}
