/*
 * Maps an int to the ViewKind at that ordinal position.
 */
package model.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewKindConverter {
    public ViewKindConverter(DefaultConstructorMarker marker) {
        this();
    }

    public final ViewKind fromInt(int value) {
        // A value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return ViewKind.values()[value];
    }

    private ViewKindConverter() {}
}
