package unnamed;

public class ReflectiveCall extends ReferenceBase {
    /**
     * Only forwards all five arguments unchanged to ReferenceBase.
     */
    public ReflectiveCall(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
