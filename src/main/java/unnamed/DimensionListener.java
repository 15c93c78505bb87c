package unnamed;

/**
 * Listener for offset and size changes.
 */
public interface DimensionListener {
  /**
   * Called when the offset changes.
   */
  void onOffsetChanged(int max_offset_x, int max_offset_y);

  /**
   * Called when the size changes.
   */
  void onSizeChanged(int width, int height);
}
