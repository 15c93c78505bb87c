/*
 * Abstract Closeable node type whose shared Factory is built from BaseNode.KEY and
 * CloseableConverter.INSTANCE.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableNode extends BaseNode implements Closeable {

    public static final class Factory extends BaseFactory<BaseNode, CloseableNode>{
        public Factory(ConstructorMarker marker) {
            // The marker is ignored, so this builds the same factory as the no-argument form.
            this();
        }

        public Factory() {
            super(BaseNode.KEY,CloseableConverter.INSTANCE);
        }
    }
    public static final Factory factory = new Factory(null);
}
