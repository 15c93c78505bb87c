/*
 * Deprecated empty class: no fields, only a public no-argument constructor.
 */
package unnamed;

@Deprecated
public class LegacyBase {

    public LegacyBase() {
    }
}
