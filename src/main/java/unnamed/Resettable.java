/*
 * Contract for an object that can be reset and report a count.
 */
package unnamed;

public interface Resettable {
  void reset();

  int getCount();
}
