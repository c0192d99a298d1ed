package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tutorial showcase: a view laid over the whole activity that dims the screen, draws a large
 * circle around the target view with a title and a description, and reports taps on the target.
 * A tap outside closes it when the target is cancelable.
 */
@SuppressLint("ViewConstructor")
public class Showcase extends View {

    /** What a showing showcase reports; each listener type adapts it. */
    interface Events {
        void onShown(Showcase showcase);

        void onTargetClick(Showcase showcase);

        void onDismissed(Showcase showcase);
    }

    private final TapTarget target;
    private final Events events;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private Bitmap targetSnapshot;
    private float centerX;
    private float centerY;
    private float targetRadius;
    private boolean showing;

    protected Showcase(Activity activity, TapTarget target, Events events) {
        super(activity);
        this.target = target;
        this.events = events;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        titlePaint.setTypeface(target.typeface);
        titlePaint.setTextSize(sp(20));
        titlePaint.setColor(target.titleTextColor);
        descriptionPaint.setTypeface(target.typeface);
        descriptionPaint.setTextSize(sp(16));
        descriptionPaint.setColor(target.descriptionTextColor);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Shows a showcase for the target; the listener hears when it is shown and dismissed. */
    public static Showcase showFor(Activity activity, TapTargetBuilder target, final IShowcaseListener listener) {
        Showcase showcase = new Showcase(activity, target, new Events() {
            @Override
            public void onShown(Showcase showcase) {
                if (listener != null) listener.onShowcaseDisplayed(showcase);
            }

            @Override
            public void onTargetClick(Showcase showcase) {
                showcase.dismiss(true);
            }

            @Override
            public void onDismissed(Showcase showcase) {
                if (listener != null) listener.onShowcaseDismissed(showcase);
            }
        });
        attach(activity, showcase);
        return showcase;
    }

    /** Shows a showcase for the target; the listener hears taps on the target. */
    public static Showcase show(Activity activity, ShowcaseTarget target, final ShowcaseListener listener) {
        Showcase showcase = new Showcase(activity, target, new Events() {
            @Override
            public void onShown(Showcase showcase) {
            }

            @Override
            public void onTargetClick(Showcase showcase) {
                if (listener != null) {
                    listener.onTargetClicked(showcase);
                } else {
                    showcase.dismiss(true);
                }
            }

            @Override
            public void onDismissed(Showcase showcase) {
            }
        });
        attach(activity, showcase);
        return showcase;
    }

    /** Adds the showcase over the activity's content. */
    static void attach(Activity activity, Showcase showcase) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(showcase, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showcase.showing = true;
        showcase.events.onShown(showcase);
    }

    /** Removes the showcase; {@code tappedTarget} tells whether the target was tapped. */
    public void dismiss(boolean tappedTarget) {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (targetSnapshot != null) {
            targetSnapshot.recycle();
            targetSnapshot = null;
        }
        events.onDismissed(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        View view = target.view;
        int[] own = new int[2];
        getLocationOnScreen(own);
        view.getLocationOnScreen(location);
        centerX = location[0] - own[0] + view.getWidth() / 2f;
        centerY = location[1] - own[1] + view.getHeight() / 2f;
        targetRadius = Math.max(view.getWidth(), view.getHeight()) / 2f + dp(20);
        if (!target.transparentTarget && view.getWidth() > 0 && view.getHeight() > 0) {
            targetSnapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(targetSnapshot));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float outerRadius = Math.max(width * 0.75f, targetRadius * 2.5f);

        canvas.drawColor(withAlpha(target.dimColor, 0.3f));

        paint.setColor(withAlpha(target.outerCircleColor, 0.96f));
        if (target.drawShadow) {
            paint.setShadowLayer(dp(8), 0, dp(2), 0x66000000);
        }
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.clearShadowLayer();

        if (target.transparentTarget) {
            canvas.drawCircle(centerX, centerY, targetRadius, clearPaint);
        } else {
            paint.setColor(target.targetCircleColor);
            canvas.drawCircle(centerX, centerY, targetRadius, paint);
            if (targetSnapshot != null) {
                Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (target.tintTarget) {
                    bitmapPaint.setColorFilter(new PorterDuffColorFilter(target.outerCircleColor, PorterDuff.Mode.SRC_ATOP));
                }
                canvas.drawBitmap(targetSnapshot, centerX - targetSnapshot.getWidth() / 2f,
                        centerY - targetSnapshot.getHeight() / 2f, bitmapPaint);
            }
        }

        drawTexts(canvas, width);
    }

    private void drawTexts(Canvas canvas, int width) {
        int margin = (int) dp(40);
        int textWidth = Math.max(1, width - 2 * margin);
        StaticLayout title = new StaticLayout(text(target.title), titlePaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        StaticLayout description = new StaticLayout(text(target.description), descriptionPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float gap = dp(8);
        float blockHeight = title.getHeight() + gap + description.getHeight();
        // The texts go below the target when it sits in the upper half, above it otherwise.
        float top = centerY < getHeight() / 2f
                ? centerY + targetRadius + dp(24)
                : centerY - targetRadius - dp(24) - blockHeight;
        canvas.save();
        canvas.translate(margin, top);
        title.draw(canvas);
        canvas.translate(0, title.getHeight() + gap);
        description.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            if (dx * dx + dy * dy <= targetRadius * targetRadius) {
                events.onTargetClick(this);
            } else if (target.cancelable) {
                dismiss(false);
            }
        }
        // The showcase takes every touch so nothing under it is pressed while it shows.
        return true;
    }

    private static CharSequence text(CharSequence value) {
        return value != null ? value : "";
    }

    private static int withAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Hears when a showcase is shown and when it goes away. */
    public interface IShowcaseListener {
        void onShowcaseDisplayed(Showcase showcase);

        void onShowcaseDismissed(Showcase showcase);
    }

    /** Hears taps on the target; by default a tap closes the showcase. */
    public abstract static class ShowcaseListener {
        public void onTargetClicked(Showcase showcase) {
            showcase.dismiss(true);
        }
    }
}
