/*
 * Declares a validity check plus a getFamily accessor that returns a SelfReturningOption.
 */
package unnamed;

public interface FontFamilyProvider {
  boolean isValid();

  SelfReturningOption getFamily();
}
