/*
 * Fills two color grids inside one view. The bind callback takes a color holder and a view, fills
 * the system-colors grid with the dynamic items, then fills the static-colors grid with the static
 * items. Both grids share the section map, section list, column count, listener and config given
 * at construction.
 */
package app.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GridColorBinder implements BindFunction {
    public final ArrayList dynamicItems;
    public final ArrayList staticItems;
    public final LinkedHashMap sectionMap;
    public final ArrayList sectionList;
    public final int columnCount;
    public final ColorChangeListener listener;
    public final ColorGridConfig config;

    public GridColorBinder(ArrayList dynamicItems, ArrayList staticItems, LinkedHashMap sectionMap,
            ArrayList sectionList, int columnCount, ColorChangeListener listener, ColorGridConfig config) {
        this.dynamicItems = dynamicItems;
        this.staticItems = staticItems;
        this.sectionMap = sectionMap;
        this.sectionList = sectionList;
        this.columnCount = columnCount;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public final Object bind(Object params, Object target) {
        // These casts throw ClassCastException if the caller passes anything other than a
        // ColorHolder and a View.
        ColorHolder colorHolder = (ColorHolder) params;
        View gridView = (View) target;

        ColorGridBinder.bindGrid(colorHolder, sectionMap, sectionList, columnCount, listener, config,
                (ConstraintLayout) gridView.findViewById(R.id.grid_wallpaper_system_colors), dynamicItems);

        ColorGridBinder.bindGrid(colorHolder, sectionMap, sectionList, columnCount, listener, config,
                (ConstraintLayout) gridView.findViewById(R.id.grid_static_colors), staticItems);

        // All the work is done by the two bind calls, so the function returns only the unit
        // singleton.
        return UnitValue.INSTANCE;
    }
}
