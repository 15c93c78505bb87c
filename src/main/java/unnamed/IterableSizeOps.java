/*
 * Extends IterableSizeKt without adding members, so it offers only sizeOrDefault.
 */
package unnamed;

public class IterableSizeOps extends IterableSizeKt {
}
