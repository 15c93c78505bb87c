/*
 * Casts a context element to CloseableNode when it is one and otherwise yields null; the shared
 * INSTANCE is handed to CloseableNode.Factory.
 */
package unnamed;

public final class CloseableConverter extends ArityLambda<CloseableNode> implements OnCompletion<CoroutineContext.Element2, CloseableNode> {
    public static final CloseableConverter INSTANCE = new CloseableConverter();
    public CloseableConverter() {
        super(1);
    }

    @Override
    public final CloseableNode convert(CoroutineContext.Element2 element) {
        return (element instanceof CloseableNode) ? (CloseableNode) element : null;
    }

}
