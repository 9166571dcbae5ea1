package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Objects;

public final class AppBarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ShapeBackgroundDrawable drawable;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = this.appBarLayout;
        ShapeBackgroundDrawable drawable = this.drawable;
        int i = AppBarLayout.M;
        Objects.requireNonNull(appBarLayout);
        // The animated value is a Float truncated to an int alpha, e.g. 127.9 becomes 127.
        int alpha = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
        drawable.setAlpha(alpha);
        for (AppBarLayout.e listener : (ArrayList<AppBarLayout.e>) appBarLayout.F) {
            // Listeners are called only when the drawable has a color list; without one, none are
            // called.
            ColorStateList colorStateList = drawable.state.colorList;
            if (colorStateList != null) {
                colorStateList.withAlpha(alpha).getDefaultColor();
                listener.a();
            }
        }
    }

    public AppBarAlphaListener(AppBarLayout appBarLayout, ShapeBackgroundDrawable drawable) {
        this.appBarLayout = appBarLayout;
        this.drawable = drawable;
    }
}
