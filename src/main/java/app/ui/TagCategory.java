/*
 * Lists 26 tag categories, each tying two view IDs from R, tagsViewId and groupViewId, to its own
 * set of tags. Every constant starts with a fresh empty LinkedHashSet. Because each enum constant
 * exists once per process, tags added to a category's set are seen by all code that reads that
 * constant. The set keeps insertion order and stores a repeated tag only once.
 */
package app.ui;

import com.zalbezo.aiartgenerator.R;

import java.util.LinkedHashSet;
import java.util.Set;

public enum TagCategory {

    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or reordering
     * constants changes both.
     */
    Popular(R.id.tags_popular, R.id.popularGroupId, new LinkedHashSet()),
    Descriptiveterms(R.id.tags_descriptiveterms, R.id.descriptivetermsGroupId, new LinkedHashSet()),
    Adjectives(R.id.tags_adjectives, R.id.adjectivesGroupId, new LinkedHashSet()),
    Colors(R.id.tags_colors, R.id.colorsGroupId, new LinkedHashSet()),
    CharactersDescriptiveterms(R.id.tags_characters_descriptiveterms, R.id.charactersdescriptivetermsGroupId, new LinkedHashSet()),
    CharactersNames(R.id.tags_characters_names, R.id.charactersnamesGroupId, new LinkedHashSet()),
    CharactersStyleof(R.id.tags_characters_styleof, R.id.charactersstyleofGroupId, new LinkedHashSet()),
    Styles(R.id.tags_art_styles, R.id.artstylesGroupId, new LinkedHashSet()),
    Artists(R.id.tags_art_artists, R.id.artartistsGroupId, new LinkedHashSet()),
    PaintTypes(R.id.tags_art_painttypes, R.id.artpainttypesGroupId, new LinkedHashSet()),
    PrintStyles(R.id.tags_art_printstyles, R.id.artprintstylesGroupId, new LinkedHashSet()),
    Medium(R.id.tags_art_medium, R.id.artmediumGroupId, new LinkedHashSet()),
    Decoratives(R.id.tags_art_decoratives, R.id.artdecorativesGroupId, new LinkedHashSet()),
    Movements(R.id.tags_art_movements, R.id.artmovementsGroupId, new LinkedHashSet()),
    PhotographyStyles(R.id.tags_photography_photographystyles, R.id.photographyphotographystylesGroupId, new LinkedHashSet()),
    CameraSettings(R.id.tags_photography_camerasettings, R.id.photographycamerasettingsGroupId, new LinkedHashSet()),
    CameraAngles(R.id.tags_photography_cameraangles, R.id.photographycameraanglesGroupId, new LinkedHashSet()),
    Lighting(R.id.tags_photography_lighting, R.id.photographylightingGroupId, new LinkedHashSet()),
    Tools(R.id.tags_photography_tools, R.id.photographytoolsGroupId, new LinkedHashSet()),
    TimePeriods(R.id.tags_landscapes_timeperiods, R.id.landscapestimeperiodsGroupId, new LinkedHashSet()),
    TerrainTypes(R.id.tags_landscapes_terraintypes, R.id.landscapesterraintypesGroupId, new LinkedHashSet()),
    Weather(R.id.tags_landscapes_weather, R.id.landscapesweatherGroupId, new LinkedHashSet()),
    ArchitectureStyles(R.id.tags_architecture_style, R.id.architecturestylesGroupId, new LinkedHashSet()),
    ArchitectureMedium(R.id.tags_architecture_medium, R.id.architecturemediumGroupId, new LinkedHashSet()),
    VehiclesStyles(R.id.tags_vehicles_style, R.id.vehiclesstyleGroupId, new LinkedHashSet()),
    VehiclesInspiredby(R.id.tags_vehicles_inspiredby, R.id.vehiclesinspiredbyGroupId, new LinkedHashSet());

    public final int groupViewId;
    /**
     * Raw, mutable set shared by all users of the constant; LinkedHashSet is not synchronized, so
     * callers must coordinate changes made from several threads.
     */
    public final Set tags;
    public final int tagsViewId;

    /**
     * Arguments come in the order tags view ID, group view ID, set, which differs from the field
     * order above; swapping the two ints in a constant compiles fine but mixes up the views.
     */
    TagCategory(final int tagsViewId, final int groupViewId, final LinkedHashSet tags) {
        this.tagsViewId = tagsViewId;
        this.groupViewId = groupViewId;
        this.tags = tags;
    }



}
