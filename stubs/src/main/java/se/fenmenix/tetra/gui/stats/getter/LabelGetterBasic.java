// Stand-in for tetra's LabelGetterBasic: only the members tetrawear calls.
package se.fenmenix.tetra.gui.stats.getter;

import java.util.function.DoubleFunction;

public class LabelGetterBasic implements ILabelGetter {
    public static final ILabelGetter integerLabel = new LabelGetterBasic(value -> String.format("%d", Math.round(value)));
    public static final ILabelGetter singleDecimalLabel = new LabelGetterBasic(value -> String.format("%.1f", value));
    public static final ILabelGetter noLabel = new LabelGetterBasic(value -> "");

    private final DoubleFunction<String> format;

    public LabelGetterBasic(DoubleFunction<String> format) {
        this.format = format;
    }

    @Override
    public String getLabel(double value) {
        return format.apply(value);
    }
}
