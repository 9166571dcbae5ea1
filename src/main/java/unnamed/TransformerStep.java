package unnamed;

import java.util.List;

public final class TransformerStep extends AnimatableProperty {
    public TransformerStep(List<TimedValue<GradientValue>> list) {
        super(list, 1);
    }

    @Override // unnamed.AnimatableProperty
    public final ValueAnimation<GradientValue, GradientValue> createTransformer() {
        // Each call builds a new gradient animation over the same keyframes.
        return new GradientAnimation((List) this.keyframes);
    }
}
