/*
 * A view that shows a wallpaper bitmap inside a rounded crop area and lets the user pan and zoom
 * it. updateShader turns viewBounds, scale and offset into one matrix, clamps offset to
 * dragLimits, and passes the matrix to both the bitmap shader and the renderer; setBitmap,
 * onSizeChanged and applyScale all recompute through it. onTouchEvent stops any running fling on a
 * new touch, feeds the gesture and scale detectors, and on release either springs the offset back
 * inside dragLimits or ends the interaction. beginInteraction and endInteraction dim and undim a
 * chip and container through the listener.
 */
package dralalio.launcher.theming.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import app.core.LayoutRunnable;
import app.core.DimenUtils;
import app.core.FeatureFlags;
import app.core.FlingController;
import app.core.AnimationKt;
import app.core.WallpaperRenderer;
import app.core.ViewRegistry;
import app.core.ShaderWallpaperRenderer;
import app.core.ThemeEditorFragment;
import app.core.ZoomRange;
import app.core.SizeFactor;
import app.core.ViewDefaults;
import app.core.SavedState;
import app.core.TouchConfig;
import app.core.ChipGroupHolder;
import app.core.ViewHelper;
import app.core.AxisScroller;
import app.core.GestureListener;
import app.core.InteractionListener;
import app.core.ColorResolver;
import app.core.WorkScheduler;
import app.core.MatrixWallpaperRenderer;
import app.core.ScaleListener;

import dralalio.launcher.R;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class WallpaperCropView extends View {

    public static final ViewDefaults Companion = new ViewDefaults();
    public static final ZoomRange zoomRange = new ZoomRange();

    public static final SizeFactor smallFactor = new SizeFactor(3);
    public static final SizeFactor largeFactor = new SizeFactor(4);

    /**
     * Chosen once by a feature flag; it draws the backdrop copy of the bitmap using the same
     * matrix as the shader.
     */
    public final WallpaperRenderer renderer;

    public final Paint backdropPaint;
    public final Paint bitmapPaint;
    public final Paint borderPaint;

    public final Matrix matrix;
    public final RectF viewBounds; /* in view coordinates */
    public final PointF offset; /* in bitmap coordinates */
    public final RectF dragLimits; /* in bitmap coordinates */
    /**
     * Passed to clampWithOverscroll as the limit on how far the drawn offset may go past
     * dragLimits.
     */
    public final float maxOverscroll;
    /**
     * User zoom multiplier applied on top of the fit-to-view scale; it starts at 1 and applyScale
     * keeps it inside zoomRange.
     */
    public float scale;

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final FlingController flingController;
    public TouchConfig touchConfig;

    /* Transient state. */
    public boolean ignoreTouch;

    public Bitmap bitmap;
    public int wallpaperBaseColor;
    public float backdropOverlayAlpha;
    /**
     * Derived value, never set directly: the RGB of wallpaperBaseColor with backdropOverlayAlpha
     * as its alpha byte.
     */
    public int backdropColor;
    public float cornerRadius;
    public boolean interacting;

    public InteractionListener interactionListener;

    public boolean shouldDrawBackdrop = true;

    {
        matrix = new Matrix();
        viewBounds = new RectF();
        offset = new PointF();
        dragLimits = new RectF();
        scale = 1.0f;
    }

    public WallpaperCropView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);

        renderer = FeatureFlags.useShaderRenderer
            ? new ShaderWallpaperRenderer(context)
            : new MatrixWallpaperRenderer(1);

        backdropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backdropPaint.setStyle(Paint.Style.FILL);
        backdropPaint.setColor(Color.BLACK);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DimenUtils.getDimenPx(
            context, R.dimen.material4));
        borderPaint.setColor(ColorResolver.resolveColor(
            context, R.color.on_background_dark));

        maxOverscroll = DimenUtils.getDimenPx(
            context, R.dimen.wallpaper_crop_view_max_overscroll_raw);

        gestureDetector = new GestureDetector(
            context, new GestureListener(this, 1));
        scaleDetector = new ScaleGestureDetector(
            context, new ScaleListener(this));
        flingController = new FlingController(this);
        touchConfig = TouchConfig.DEFAULT;

        LayoutRunnable listener = new LayoutRunnable(0, this);
        WeakHashMap map = ViewRegistry.views;
        ViewHelper.installListener(this, listener);
    }

    /**
     * The offset is multiplied by the same ratio as the scale, which keeps the bitmap point under
     * the view center fixed. Example: offset.x 10 with scale going from 1 to 2 gives relativeScale
     * 2, so offset.x becomes 10 + 10 * 1 = 20.
     */
    public static final void applyScale(WallpaperCropView view, float newScale, boolean onLayout) {
        float scale = newScale;

        float prevScale = view.scale;
        scale = AnimationKt.coerceIn(scale, zoomRange).floatValue();
        view.scale = scale;

        float relativeScale = view.scale / prevScale;
        view.offset.offset(
            view.offset.x * (relativeScale - 1),
            view.offset.y * (relativeScale - 1));
        view.updateShader(onLayout);
    }

    /**
     * Idempotent, so repeated calls during one gesture dim only once. The listener must be a
     * ChipGroupHolder, because the cast below throws otherwise.
     */
    public static final void beginInteraction(WallpaperCropView view) {
        if (!view.interacting) {
            view.interacting = true;
            InteractionListener listener = view.interactionListener;
            if (listener != null) {
                ChipGroupHolder holder = (ChipGroupHolder) listener;
                Chip chip = (Chip) holder.chip;
                ViewGroup container = (ViewGroup) holder.container;
                ThemeEditorFragment.setDimmed(chip, true);
                ThemeEditorFragment.setDimmed(container, true);
            }
        }
    }

    /**
     * Does nothing until a bitmap and its shader exist. When resetOffset is true the offset is
     * left as it is, even outside the new limits.
     */
    public final void updateShader(boolean resetOffset) {
        if (this.bitmap == null) {
            return;
        }
        Shader shader = bitmapPaint.getShader();
        if (shader == null) {
            return;
        }

        RectF viewBounds = this.viewBounds;
        float viewWidth = viewBounds.width();
        float viewHeight = viewBounds.height();

        Bitmap bitmap = this.bitmap;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Account for the 1px border around wallpaper bitmaps.
        float bitmapWidthWithoutBorder = bitmapWidth - 2;
        float bitmapHeightWithoutBorder = bitmapHeight - 2;

        float wallpaperScale = scale;
        // Cover fit: the content area is scaled so it fills the view on both axes at scale 1.
        // Example: a 1002x502 bitmap (1000x500 content) in a 400x400 view gives 1000*400 >
        // 400*500, so wallpaperScale = 400/500 = 0.8.
        if (bitmapWidthWithoutBorder * viewHeight > viewWidth * bitmapHeightWithoutBorder) {
            // The bitmap is wide relative to the view, so scale it to view height.
            wallpaperScale *= viewHeight / bitmapHeightWithoutBorder;
        } else {
            // The bitmap is tall relative to the view, so scale it to view width.
            wallpaperScale *= viewWidth / bitmapWidthWithoutBorder;
        }

        // Update the drag limits, clamping the offset in case they no longer contain it.

        float dragLimitX = Math.abs(bitmapWidthWithoutBorder * wallpaperScale - viewWidth) / 2;
        // Continuing that example, dragLimitX = |800 - 400| / 2 = 200 and dragLimitY = |400 - 400|
        // / 2 = 0. The absolute value keeps the limits non-negative even when a scale below 1
        // makes the bitmap smaller than the view.
        float dragLimitY = Math.abs(bitmapHeightWithoutBorder * wallpaperScale - viewHeight) / 2;
        RectF dragLimits = this.dragLimits;
        dragLimits.set(-dragLimitX, -dragLimitY, dragLimitX, dragLimitY);

        PointF offset = this.offset;
        if (!resetOffset) {
            offset.x = AnimationKt.clamp(offset.x, dragLimits.left, dragLimits.right);
            offset.y = AnimationKt.clamp(offset.y, dragLimits.top, dragLimits.bottom);
        }

        // Center the bitmap in the view, then shift it by the offset with limited overscroll.

        float offsetX = -bitmapWidth / 2.0f;
        // The full bitmap size, border included, is used here, so the content center lands on the
        // view center.
        float offsetY = -bitmapHeight / 2.0f;
        Matrix matrix = this.matrix;
        matrix.setTranslate(offsetX, offsetY);
        matrix.postScale(wallpaperScale, wallpaperScale);
        matrix.postTranslate(viewBounds.centerX(), viewBounds.centerY());
        matrix.postTranslate(
            -WorkScheduler.clampWithOverscroll(offset.x, dragLimits.left, dragLimits.right,
                maxOverscroll),
            -WorkScheduler.clampWithOverscroll(offset.y, dragLimits.top, dragLimits.bottom,
                maxOverscroll));

        // The renderer gets the same matrix as the shader so the backdrop copy lines up with the
        // crop area.
        this.renderer.updateMatrix(bitmap, matrix);

        shader.setLocalMatrix(matrix);
        invalidate();
    }

    /**
     * At least 3x3 is required because 2 pixels of border are removed on each axis; a smaller size
     * would leave zero content and divide by zero in the fit scale.
     */
    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null
            && (bitmap.getWidth() < 3 || bitmap.getHeight() < 3)) {
            throw new IllegalArgumentException("Bitmap must be at least 3x3 pixels, including a "
                + "1px transparent border on each side.");
        }
        this.bitmap = bitmap;
        // A null bitmap clears both the shader and the renderer, so onDraw then paints only the
        // overlay and the border.
        if (bitmap == null) {
            bitmapPaint.setShader(null);
            this.renderer.clear();
            invalidate();
            return;
        }
        Shader shader = new BitmapShader(
            bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        // A new bitmap passes true, so the previous offset is kept without clamping to the new
        // limits.
        updateShader(true);
    }

    public final void setOnInteractionStateChangedListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public final void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final void setWallpaperBaseColor(int color) {
        this.wallpaperBaseColor = color;
        // The bitmap paint uses the base color at full opacity.
        float startAlpha = 1.0f;
        int startAlphaInt = (int) (startAlpha * 255);
        startAlphaInt = Math.min(Math.max(startAlphaInt, 0), 255);
        // Setting the top byte to 255 makes the paint fully opaque whatever alpha the incoming
        // color had.
        int startColor = color | (startAlphaInt << 24);
        bitmapPaint.setColor(startColor);
        int overlayAlphaInt = (int) (this.backdropOverlayAlpha * 255);
        overlayAlphaInt = Math.min(Math.max(overlayAlphaInt, 0), 255);
        // Only the RGB of the base color is kept; its alpha is replaced. Example: overlay alpha
        // 0.5 gives (int) 127.5 = 127, so the alpha byte is 0x7F.
        this.backdropColor = (color & 0xFFFFFF) | (overlayAlphaInt << 24);
        invalidate();
    }

    public final int getWallpaperBaseColor() {
        return this.wallpaperBaseColor;
    }

    public final void setBackdropOverlayAlpha(float alpha) {
        // The test is written so that NaN also fails both comparisons and is rejected.
        if (!((alpha >= 0.0f) && (alpha <= 1.0f))) {
            throw new IllegalArgumentException("backdropOverlayAlpha must be between 0 and 1");
        }
        this.backdropOverlayAlpha = alpha;
        int newAlphaInt = (int) (alpha * 255);
        newAlphaInt = Math.min(Math.max(newAlphaInt, 0), 255);
        this.backdropColor = (this.wallpaperBaseColor & 0xFFFFFF) | (newAlphaInt << 24);
        invalidate();
    }

    public final float getBackdropOverlayAlpha() {
        return this.backdropOverlayAlpha;
    }

    public final void setShouldDrawBackdrop(boolean shouldDraw) {
        this.shouldDrawBackdrop = shouldDraw;
        invalidate();
    }

    public final boolean getShouldDrawBackdrop() {
        return this.shouldDrawBackdrop;
    }

    /**
     * Mirrors beginInteraction and only acts when an interaction is active, so it is safe to call
     * from several release paths.
     */
    public final void endInteraction() {
        if (interacting) {
            interacting = false;
            InteractionListener listener = this.interactionListener;
            if (listener != null) {
                ChipGroupHolder holder = (ChipGroupHolder) listener;
                Chip chip = (Chip) holder.chip;
                ViewGroup container = (ViewGroup) holder.container;
                ThemeEditorFragment.setDimmed(chip, false);
                ThemeEditorFragment.setDimmed(container, false);
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), offset, scale);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.superState);
        offset.set(savedState.offset);

        // No updateShader call here, so the restored scale and offset reach the matrix only when
        // updateShader next runs, for example from onSizeChanged.
        this.scale = savedState.scale;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The renderer is resized before the matrix is recomputed for the new bounds.
        this.renderer.resize(width, height);
        updateShader(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RectF viewBounds = this.viewBounds;
        // Nothing is drawn until viewBounds has a non-zero area.
        if (viewBounds.isEmpty()) {
            return;
        }

        if (this.shouldDrawBackdrop) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // Draw order matters: the renderer's full copy goes first, the black rect then
                // hides it under the crop area, the overlay tints everything, and the shader
                // bitmap and the border are drawn on top.
                this.renderer.draw(canvas, bitmap, this.matrix);
            }

            // Fill the crop area with black.
            canvas.drawRoundRect(viewBounds, cornerRadius, cornerRadius, backdropPaint);
        }

        // Tint the whole canvas with the overlay color.
        canvas.drawColor(this.backdropColor);

        // Draw the bitmap through its shader.
        canvas.drawRoundRect(viewBounds, cornerRadius, cornerRadius, bitmapPaint);

        // Draw the border around the crop area.
        canvas.drawRoundRect(viewBounds, cornerRadius, cornerRadius, borderPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Events are consumed rather than passed on while the view is disabled or empty, so
        // nothing below receives them either.
        if (!isEnabled() || this.bitmap == null) {
            return true;
        }

        // Touches starting in the bottom, left or right margin are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Margins come from touchConfig; the right and bottom margins are measured from the
            // view's edges.
            ignoreTouch = event.getY() > getHeight() - touchConfig.bottomMargin
                || event.getX() < touchConfig.leftMargin
                || event.getX() > getWidth() - touchConfig.rightMargin;
        }

        if (ignoreTouch) {
            return true;
        }

        FlingController flingController = this.flingController;
        // A new touch cancels any fling and spring on both axes, so the finger takes over from any
        // animation still running.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stop any running fling or spring animation.
            flingController.canFling = false;
            flingController.view.removeCallbacks(flingController);
            AxisScroller scrollerX = flingController.scrollerX;
            scrollerX.scroller.abortAnimation();
            scrollerX.springAnimation.cancel();
            AxisScroller scrollerY = flingController.scrollerY;
            scrollerY.scroller.abortAnimation();
            scrollerY.springAnimation.cancel();
        }

        // Both detectors see every event, but only the gesture detector's result decides whether
        // the event counts as handled.
        boolean handled = gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        int action = event.getAction();
        // When a release starts no fling, each axis springs back if its offset is outside
        // dragLimits. The interaction ends here only when neither axis needs to spring back.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            && !flingController.canFling) {
            WallpaperCropView view = flingController.view;
            PointF offset = view.offset;
            RectF dragLimits = view.dragLimits;
            boolean springingBackX = WorkScheduler.startSpringBack(flingController.dragStateX,
                offset.x, dragLimits.left, dragLimits.right);
            boolean springingBackY = WorkScheduler.startSpringBack(flingController.dragStateY,
                offset.y, dragLimits.top, dragLimits.bottom);
            if (!springingBackX && !springingBackY) {
                endInteraction();
            }
        }

        // Events the gesture detector did not take go to the default View handling.
        if (!handled) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
