/*
 * Pulls elements from the parent sequence's source iterator one at a time and returns each one
 * through the parent's transform, only when next is called.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final MappedSequence parent;
    public final Iterator iterator;

    public MappingIterator(MappedSequence mappedSequence) {
        this.parent = mappedSequence;
        // The source iterator is taken once, at construction, so every MappingIterator walks its
        // own independent pass.
        this.iterator = mappedSequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        MappedSequence mappedSequence = this.parent;
        return mappedSequence.transform.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
