/*
 * Holds a list of gradient-color keyframes as an animatable value and turns them into a gradient
 * color keyframe animation on request.
 */
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class TransformerStep extends BaseAnimatableValue<GradientColor, GradientColor> {
    public TransformerStep(List<Keyframe<GradientColor>> list) {
        super(list);
    }

    /**
     * The raw List cast drops the generic type so the keyframe list can be handed to the gradient
     * animation's constructor.
     */
    @Override
    public final BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        // Each call builds a new gradient animation over the same keyframes.
        return new GradientColorKeyframeAnimation((List) this.keyframes);
    }
}
