/*
 * Value pair of a title and a how-to text; StartScreenTask renders one as a card on the block
 * screen. equals compares both strings null-safely through Intrinsics.areEqual, and hashCode is
 * title.hashCode() * 31 + how.hashCode(), so equal pairs hash alike.
 */
package app.galsator.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FixItem {
    public final String title;

    public final String how;

    public FixItem(String title, String how) {
        this.title = title;
        this.how = how;
    }

    @Override
    public final boolean equals(Object some) {
        if (this == some) {
            return true;
        }
        if (!(some instanceof FixItem)) {
            return false;
        }
        FixItem another = (FixItem) some;
        if (!Intrinsics.areEqual(title, another.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.how, another.how)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return how.hashCode() + title.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Fix(title=" + title + ", how=" + how + ")";
    }
}
