package sequences;

import java.util.Iterator;

import w3.l_2;

public final class MappedSequence implements Sequence {
    public final Sequence source;
    public final l_2 transform;

    public MappedSequence(e4.c_2 source, x.l_2 transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
