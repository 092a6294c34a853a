/* Stand-in for Kotlin's take() sequence iterator under its shortened name. */
package k3;

import java.util.Iterator;
import java.util.NoSuchElementException;

import sequences.TakeSequence;

public final class b_2 implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    private final Iterator source;
    private int left;

    public b_2(TakeSequence sequence) {
        this.source = sequence.source.iterator();
        this.left = sequence.count;
    }

    @Override
    public boolean hasNext() {
        return left > 0 && source.hasNext();
    }

    @Override
    public Object next() {
        if (left <= 0) {
            throw new NoSuchElementException();
        }
        left--;
        return source.next();
    }
}
