package app.core;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import java.io.IOException;

/** The preview sheet of a wallpaper: its image, the video's sound, and the click that applies it. */
public class PreviewSheetController extends ClickController {
    public boolean sheetOpen;
    public AudioController audioController;

    public PreviewSheetController(int layout) {
        super(layout);
    }

    /** Sets the previewed image as the wallpaper and closes the sheet. */
    public void applyWallpaper(ConstraintLayout container, View title, NestedScrollView sheet, ImageView image) {
        try {
            WallpaperManager.getInstance(container.getContext()).setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        sheetOpen = false;
        sheet.setVisibility(View.GONE);
    }
}
