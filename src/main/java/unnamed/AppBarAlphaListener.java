/*
 * Fades a MaterialShapeDrawable as a ValueAnimator runs. On each frame it sets the drawable's
 * alpha and sends its fill colour, at that alpha, to every lift-on-scroll listener of the
 * AppBarLayout. It reads that listener list by reflection.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class AppBarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable drawable;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float. It is truncated to an int, so 127.9 becomes alpha
        // 127.
        int alpha = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
        drawable.setAlpha(alpha);
        // The list is read again by reflection on every frame, so listeners added while the
        // animation runs are included.
        for (AppBarLayout.LiftOnScrollListener listener : (ArrayList<AppBarLayout.LiftOnScrollListener>) liftOnScrollListeners(appBarLayout)) {
            ColorStateList colorStateList = drawable.getFillColor();
            // A drawable without a fill colour still gets its alpha set, but no listener is
            // called.
            if (colorStateList != null) {
                // Example: alpha 128 replaces the alpha byte of the fill's default colour with
                // 128.
                int color = colorStateList.withAlpha(alpha).getDefaultColor();
                listener.onUpdate(0, color);
            }
        }
    }

    public AppBarAlphaListener(AppBarLayout appBarLayout, MaterialShapeDrawable drawable) {
        this.appBarLayout = appBarLayout;
        this.drawable = drawable;
    }

    // liftOnScrollListeners is private to AppBarLayout: read by reflection.
    private static Object liftOnScrollListeners(AppBarLayout appBarLayout) {
        try {
            // getDeclaredField looks only at fields declared by AppBarLayout itself, not at those
            // of its superclasses.
            Field field = AppBarLayout.class.getDeclaredField("liftOnScrollListeners");
            field.setAccessible(true);
            return field.get(appBarLayout);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field is rethrown unchecked, so the animation update fails
            // rather than skipping the listeners.
            throw new IllegalStateException(e);
        }
    }
}
