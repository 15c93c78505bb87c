package unnamed;

import java.util.Iterator;

public abstract class ItemEmitter<T> {

    public abstract Object emit(T item, Holder2<? super UnitResult> continuation);

    public abstract Object emitAllFromIterator(Iterator<? extends T> iterator, Holder2<? super UnitResult> continuation);

    // Emits every item of the given sequence through its iterator
    public final Object emitAll(ItemSequence<? extends T> flow, Holder2<? super UnitResult> continuation) {
        Object result = this.emitAllFromIterator(flow.iterator(), continuation);
        // The suspended marker is passed through so the caller suspends too. Any other result
        // means all items were emitted and becomes UnitResult.INSTANCE.
        return result == CoroutineUtils.getCoroutineSuspended() ? result : UnitResult.INSTANCE;
    }
}
