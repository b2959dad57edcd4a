// Stands in for androidhive's fontawesome FontDrawable (not served): a Drawable that draws an icon glyph given by a string resource.
package info.androidhive.fontawesome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * isBrand is ignored here, while the library uses it to draw with the FontAwesome brands font
 * instead of the solid or regular one. The glyph is centred in the bounds at its text size in dp.
 */
public class FontDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String glyph;
    private final float density;
    private float textSize;

    public FontDrawable(Context context, int icon, boolean isSolid, boolean isBrand) {
        glyph = context.getString(icon);
        density = context.getResources().getDisplayMetrics().density;
        // The FontAwesome font files are not shipped here; the glyph is drawn with the system face.
        paint.setTypeface(isSolid ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(24f);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** Size in dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
        paint.setTextSize(size * density);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (textSize * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (textSize * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
