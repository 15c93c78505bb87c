/*
 * Resettable whose count is always the constructor's id; reset does nothing.
 */
package unnamed;

public final class FixedIdProvider implements Resettable {

    public final int id;

    public FixedIdProvider(int id) {
        this.id = id;
    }


    @Override
    public int getCount() {
        return id;
    }

    @Override
    public void reset() {
    }
}
