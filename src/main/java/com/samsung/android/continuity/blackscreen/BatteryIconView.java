/*
 * Draws a battery icon: the outline drawable tinted with the text color, a solid bar whose height
 * follows batteryRate, and on top either a charging bolt split into two colors at the charge level
 * or a "!" when not charging and at 4 percent or less. BatteryView pushes the level and charging
 * flag in through setBatteryRate and setChargingState and then invalidates, and draw reads them
 * back. Width, height and the "!" text size all come from onSizeChanged, so draw has nothing to
 * size against before that has run.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

class BatteryIconView extends View {
    public int width;
    public int height;

    /**
     * Positive ascent of paint at its current text size, refreshed in onSizeChanged.
     */
    public float textAscent; // use to draw text in center
    /**
     * Used only for the "!" glyph, centered horizontally and colored with the text color; the fill
     * bar uses its own Paint.
     */
    public final Paint paint;

    public final Context context;
    public final BlackScreenResourcesImpl batteryResources;

    /**
     * Treated as a percentage: the bar height is the outline height times this value over 100, in
     * integer arithmetic.
     */
    public int batteryRate;
    public boolean isCharging;

    public BatteryIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The resources object is built around this view and supplies the outline, bolt and text
        // color used in draw.
        this.batteryResources = new BlackScreenResourcesImpl(this);

        this.paint.setColor(this.batteryResources.getBlackScreenViewTextColor());
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        final BlackScreenResources res = this.batteryResources;

        // draw outline
        final Drawable batteryBgrouudDrawable = res.getBatteryOutlineDrawable();
        // SRC_ATOP keeps the drawable's own alpha and replaces only its color, so the outline
        // shape survives the tint.
        batteryBgrouudDrawable.setColorFilter(
            new PorterDuffColorFilter(res.getBlackScreenViewTextColor(), PorterDuff.Mode.SRC_ATOP));

        batteryBgrouudDrawable.setBounds(0, 0, this.width, this.height);
        batteryBgrouudDrawable.draw(canvas);

        // calculate bounding area of battery outline
        final int bgrDrawableWidth = batteryBgrouudDrawable.getIntrinsicWidth();
        final int bgrDrawableHeight = batteryBgrouudDrawable.getIntrinsicHeight();
        // The outline is rendered again into a bitmap of its intrinsic size so its pixels can be
        // probed; a pixel value of 0 means fully transparent.
        final Bitmap b = Bitmap.createBitmap(bgrDrawableWidth, bgrDrawableHeight, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        batteryBgrouudDrawable.draw(c);

        int left, top, right, bottom;
        left = top = right = bottom = 0;

        final int centerX = bgrDrawableWidth / 2;
        final int centerY = bgrDrawableHeight / 2;
        top = bottom = centerY;

        // Walks up from the center row while pixels are transparent, so top ends on the first
        // opaque row. Example: intrinsic height 40, center 20, opaque strokes at rows 5 and 35;
        // rows 20 down to 6 are clear, so top = 20 - 15 = 5.
        for (int y = centerY; y > 0 && b.getPixel(centerX, y) == 0; --y) {
            --top;
        }
        // Here the increment runs before the test, so bottom ends one past the first opaque row:
        // with the same strokes, rows 20..35 give bottom = 20 + 16 = 36, and the outline Rect is
        // 31 high.
        for (int y = centerY; y < bgrDrawableHeight; ++y) {
            ++bottom;
            if (b.getPixel(centerX, y) != 0) {
                break;
            }
        }

        left = right = centerX;
        // Same probing along the center row horizontally: left lands on the first opaque column,
        // right one past it.
        for (int x = centerX; x > 0 && b.getPixel(x, centerY) == 0; --x) {
            --left;
        }
        for (int x = centerX; x < bgrDrawableWidth; ++x) {
            ++right;
            if (b.getPixel(x, centerY) != 0) {
                break;
            }
        }

        final Rect outline = new Rect();
        outline.set(left, top, right, bottom);
        // Integer arithmetic truncates: a height of 31 at 50 percent gives 31 * 50 / 100 = 15, so
        // chargeTop = 36 - 15 = 21.
        final int chargeHeight = outline.height() * this.batteryRate / 100;
        final int chargeTop = outline.bottom - chargeHeight;

        // draw filled
        final Rect bounds = new Rect();
        bounds.set(outline.left, chargeTop, outline.right, outline.bottom);

        // A separate default Paint draws the bar, so the settings of the text paint stay
        // untouched.
        final Paint paint = new Paint();
        paint.setColor(res.getBlackScreenViewTextColor());
        canvas.drawRect(bounds, paint);

        final Rect boxBounds = new Rect();
        boxBounds.set(outline.left, outline.top, outline.right, chargeTop);

        // draw charging or exclamation mark
        if (this.isCharging) {
            final Drawable boltDrawable = res.getChargingDrawable();
            // The gradient runs from outline.bottom up to outline.top, and the two middle stops
            // share one position, giving a hard edge at the charge level rather than a blend. With
            // 15 of 31 the edge sits near 0.48: the fixed color below, the text color above.
            final int colors[] = {
                0xFF141414, 0xFF141414, res.getBlackScreenViewTextColor(), res.getBlackScreenViewTextColor()};
            final float positions[] = {0, (float) chargeHeight / outline.height(),
                (float) chargeHeight / outline.height(), 1.0f};
            final LinearGradient lg = new LinearGradient(0, outline.bottom, 0, outline.top, colors, positions,
                Shader.TileMode.CLAMP);

            // gradient
            final BitmapDrawable gbd =
                getLinearGradientDrawable(this.context, boltDrawable, this.width, this.height, 0, lg);
            // Null only when one of the arguments is null; in that case no bolt is drawn.
            if (gbd != null) {
                gbd.setBounds(0, 0, this.width, this.height);
                gbd.draw(canvas);
            }
        } else if (this.batteryRate <= 4) {
            // x is the view center because the paint aligns CENTER; y = (height + ascent) * 0.48,
            // e.g. height 100 and ascent 70 give a baseline of 81.6.
            canvas.drawText("!", this.width * 0.5f, (this.height + this.textAscent) * 0.48f, this.paint);
        }
    }

    /**
     * Renders the drawable at width x height into a new bitmap, then fills the whole bitmap with
     * the gradient shader in SRC_IN mode, so the gradient colors appear only where the drawable
     * has pixels and the drawable keeps its shape. Returns null if context, drawable or gradient
     * is null. The rotation by degree about the center is written back into lg's own local matrix,
     * so it stays on the shader after the call; draw passes 0, which leaves the matrix unchanged.
     */
    public BitmapDrawable getLinearGradientDrawable(final Context context, final Drawable drawable, final int width,
        final int height, final float degree, final LinearGradient lg) {
        if (context != null && drawable != null && lg != null) {
            // Draw Mask
            final Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setDither(false);
            paint.setStrokeWidth(10);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShader(lg);
            final Matrix m = new Matrix();
            lg.getLocalMatrix(m);

            m.postRotate(degree, width / 2.0f, height / 2.0f);
            lg.setLocalMatrix(m);

            // The drawable keeps these bounds after the call, because they are set on the object
            // passed in.
            drawable.setBounds(0, 0, width, height);

            // Create and draw bitmap
            final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas c = new Canvas(b);
            drawable.draw(c);
            c.drawRect(0, 0, width, height, paint);

            return new BitmapDrawable(context.getResources(), b);
        }

        return null;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Text size is 75 percent of the view height; font-metrics ascent is negative (above the
        // baseline), so it is negated to get a positive distance.
        this.paint.setTextSize(h * 0.75f);
        // use to draw text in center
        this.textAscent = -(this.paint.getFontMetrics().ascent);
    }

    /**
     * Only stores the value; the caller must invalidate to redraw, as BatteryView.updateBattery
     * does.
     */
    public void setBatteryRate(final int batteryRate) {
        this.batteryRate = batteryRate;
    }

    public void setChargingState(final boolean isCharging) {
        this.isCharging = isCharging;
    }
}
