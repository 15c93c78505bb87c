/*
 * Equality also requires the other object to be a TypedRequestBuilder, and hashCode keeps the base
 * result.
 */
package unnamed;

public final class TypedRequestBuilder<TranscodeType> extends BaseRequestBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {
    @Override
    public boolean equals(Object o) {
        return o instanceof TypedRequestBuilder && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
