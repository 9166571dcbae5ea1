/*
 * Builds an easing curve from a list of numbers. The constructor parses the numbers, spaces them
 * evenly over time 0 to 1, adds a copy shifted one unit down and earlier and one shifted one unit
 * up and later, and fits a MonotonicCurveFit through all of them. get and getDiff then read that
 * spline's position and slope in dimension 0.
 */
package androidx.constraintlayout.core.motion.utils;

import java.util.Arrays;

public final class SplineEasing extends Easing {
    public MonotonicCurveFit spline;

    // Parses "name(v0, v1, ...)" and fits a spline through the values, padded by one period on each side
    public SplineEasing(String str) {
        this.mStr = str;
        // Half the string length is an upper bound on how many values the text can hold. An empty
        // or non-numeric item throws NumberFormatException.
        double[] values = new double[str.length() / 2];
        int start = str.indexOf(40) + 1;
        int comma = str.indexOf(44, start);
        int count = 0;
        while (comma != -1) {
            values[count] = Double.parseDouble(str.substring(start, comma).trim());
            start = comma + 1;
            comma = str.indexOf(44, start);
            count++;
        }
        values[count] = Double.parseDouble(str.substring(start, str.indexOf(41, start)).trim());
        double[] points = Arrays.copyOf(values, count + 1);
        int length = points.length;
        // Example with three values a, b, c: last is 2, step is 0.5 and size is 7. The times are
        // -1, -0.5, 0, 0.5, 1, 1.5, 2, and a, b, c sit at indices 2 to 4.
        int size = (length * 3) - 2;
        int last = length - 1;
        double step = 1.0d / last;
        double[][] positions = new double[size][1];
        double[] times = new double[size];
        for (int k = 0; k < length; k++) {
            double value = points[k];
            positions[k + last][0] = value;
            double time = k * step;
            times[k + last] = time;
            // With a single value, last is 0 and this branch never runs, so only the one middle
            // point is fitted.
            if (k > 0) {
                int after = (last * 2) + k;
                positions[after][0] = value + 1.0d;
                times[after] = time + 1.0d;
                int before = k - 1;
                positions[before][0] = (value - 1.0d) - step;
                times[before] = (time - 1.0d) - step;
            }
        }
        MonotonicCurveFit fit = new MonotonicCurveFit(times, positions);
        // Prints the fitted values at 0 and 1 to standard output each time an instance is built.
        System.out.println(new StringBuilder(" 0 ").append(fit.getPos(0.0d, 0)).toString());
        System.out.println(new StringBuilder(" 1 ").append(fit.getPos(1.0d, 0)).toString());
        this.spline = fit;
    }

    @Override
    public final double getDiff(double d) {
        return this.spline.getSlope(d, 0);
    }

    @Override
    public final double get(double d) {
        return this.spline.getPos(d, 0);
    }
}
