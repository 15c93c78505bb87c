/*
 * An option that always reports itself valid and acts as its own font family provider. toString
 * defers to BaseOption.
 */
package unnamed;

public final class SelfReturningOption extends BaseOption implements FontFamilyProvider {
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public SelfReturningOption getFamily() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
