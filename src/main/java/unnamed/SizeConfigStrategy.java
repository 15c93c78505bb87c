/*
 * Keeps a pool of reusable bitmaps keyed by allocation size and config, so a request can be served
 * by any stored bitmap big enough and of a compatible config. groupedMap holds the bitmaps while
 * sortedSizes counts, per config, how many sit at each size; put raises those counts and get and
 * removeLast lower them, so both structures must change together. Keys are pooled objects reused
 * through keyPool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

@SuppressWarnings({"IntLiteralMayBeIntegerCache", "SynchronizationOnLocalVariableOrMethodParameter", "IfMayBeConditional"})
public class SizeConfigStrategy implements SizeStrategy {
  public static final Bitmap.Config[] defaultConfigs;
  static {
    // ARGB_8888 requests may also be served by bitmaps whose config is null, and from Android O on
    // by RGBA_F16 ones; array order sets which config is tried first.
    Bitmap.Config[] baseConfigs = new Bitmap.Config[] {
        Bitmap.Config.ARGB_8888, null
    };

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      baseConfigs =
          Arrays.copyOf(baseConfigs, baseConfigs.length + 1);
      baseConfigs[baseConfigs.length - 1] = Bitmap.Config.RGBA_F16;
    }

    defaultConfigs = baseConfigs;
  }

  public static final Bitmap.Config[] configsWithF16 = defaultConfigs;
  public static final Bitmap.Config[] rgb565Configs = new Bitmap.Config[] { Bitmap.Config.RGB_565 };
  public static final Bitmap.Config[] argb4444Configs = new Bitmap.Config[] { Bitmap.Config.ARGB_4444 };
  public static final Bitmap.Config[] alpha8Configs = new Bitmap.Config[] { Bitmap.Config.ALPHA_8 };

  public static Bitmap.Config[] getAllowedConfigs(
      Bitmap.Config requested) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && Bitmap.Config.RGBA_F16.equals(requested)) {
      return configsWithF16;
    }
    // Switching on a null requested config throws NullPointerException; a config without a case is
    // matched only to itself.
    switch (requested) {
      case ALPHA_8:
        return alpha8Configs;
      case ARGB_4444:
        return argb4444Configs;
      case ARGB_8888:
        return defaultConfigs;
      case RGB_565:
        return rgb565Configs;
      default:
        return new Bitmap.Config[] { requested };
    }
  }

  public final KeyPool keyPool = new KeyPool();
  public final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();
  public final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

  @Override
  public void put(Bitmap bitmap) {
    int size = GeneralUtils.getBitmapAllocationSize(bitmap);
    Key key = keyPool.getKey(size, bitmap.getConfig());

    groupedMap.put(key, bitmap);

    NavigableMap<Integer, Integer> sizes = getSizeMap(bitmap.getConfig());
    Integer current = sizes.get(key.size);
    // Two bitmaps of 4096 bytes in ARGB_8888 leave that config's map as {4096=2}.
    sizes.put(key.size, current == null ? 1 : current + 1);
  }

  @Nullable
  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    final int size = GeneralUtils.getBitmapByteSize(width, height, config);
    Key exactKey = findBestKey(size, config);

    Bitmap result = groupedMap.get(exactKey);
    if (result != null) {
      // The chosen key's size can exceed the requested byte size; decrement uses the key's size
      // because put counted the bitmap under that size.
      decrement(exactKey.size, result);
      result.reconfigure(width, height, config);
    }
    return result;
  }

  @Override
  public Bitmap removeLast() {
    Bitmap removed = groupedMap.removeLast();
    if (removed != null) {
      int removedSize = GeneralUtils.getBitmapAllocationSize(removed);
      decrement(removedSize, removed);
    }
    return removed;
  }

  public final Key findBestKey(int size, Bitmap.Config config) {
    Key result = keyPool.getKey(size, config);
    // Allowed configs are tried in order and the first with a stored size between size and size *
    // 8 wins: for size 4000 and stored sizes {8000, 40000} the ceiling 8000 is within 32000. If
    // none qualifies, the key for the requested size and config is returned though nothing may be
    // stored under it.
    for (Bitmap.Config possibleConfig : getAllowedConfigs(config)) {
      NavigableMap<Integer, Integer> sizesForPossibleConfig = getSizeMap(possibleConfig);
      Integer possibleSize = sizesForPossibleConfig.ceilingKey(size);
      if (possibleSize != null && possibleSize <= size * 8) {
        if (possibleSize != size ||
            (possibleConfig == null ? config != null : !possibleConfig.equals(config))) {
          // The unused key goes back to the pool before another is taken, so each call hands out
          // one key.
          keyPool.offer(result);
          result = keyPool.getKey(possibleSize, possibleConfig);
        }
        break;
      }
    }
    return result;
  }

  @Override
  public int getSize(Bitmap bitmap) {
    return GeneralUtils.getBitmapAllocationSize(bitmap);
  }

  @Override
  public String getKey(int width, int height, Bitmap.Config config) {
    int size = GeneralUtils.getBitmapByteSize(width, height, config);
    return describeKey(size, config);
  }

  @Override
  public String describe(Bitmap bitmap) {
    int bitmapSize = GeneralUtils.getBitmapAllocationSize(bitmap);
    Bitmap.Config config = bitmap.getConfig();
    return describeKey(bitmapSize, config);
  }

  public static String describeKey(int bitmapSize, Bitmap.Config config) {
    return "[" + bitmapSize + "](" + config + ")";
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb
        .append("SizeConfigStrategy{groupedMap=")
        .append(groupedMap)
        .append(", sortedSizes=(");
    for (Map.Entry<Bitmap.Config, NavigableMap<Integer, Integer>> entry : sortedSizes.entrySet()) {
      sb.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
    }
    if (!sortedSizes.isEmpty()) {
      // Drops the trailing comma and space after the last entry.
      sb.replace(sb.length() - 2, sb.length(), "");
    }
    sb.append(")}");
    return sb.toString();
  }

  public final NavigableMap<Integer, Integer> getSizeMap(Bitmap.Config config) {
    NavigableMap<Integer, Integer> sizes = sortedSizes.get(config);
    if (sizes == null) {
      sizes = new TreeMap<>();
      sortedSizes.put(config, sizes);
    }
    return sizes;
  }

  public final void decrement(Integer size, Bitmap removed) {
    NavigableMap<Integer, Integer> sizes = getSizeMap(removed.getConfig());
    Integer current = sizes.get(size);
    // A missing count means put and the removal paths have gone out of step for this size and
    // config.
    if (current == null) {
      throw new NullPointerException("Tried to decrement empty size"
          + ", size: " + size
          + ", removed: " + describe(removed) + ", this: " + this);
    }

    // A count of 1 removes the size, so ceilingKey in findBestKey does not land on a size with no
    // bitmaps left.
    if (current == 1) {
      sizes.remove(size);
    } else {
      sizes.put(size, current - 1);
    }
  }

  @SuppressWarnings("unused")
  public static final class Key implements Poolable {
    /**
     * Fields are mutable and reused while equals and hashCode depend on them, so a key must not be
     * re-set while it serves as a map key.
     */
    public final KeyPool pool;
    public int size;
    public Bitmap.Config config;

    public Key(KeyPool pool) {
      this.pool = pool;
    }

    public void set(int size, Bitmap.Config config) {
      this.size = size;
      this.config = config;
    }

    @Override
    public void offer() {
      pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        return size == other.size
            && GeneralUtils.equalsNullSafe(config, other.config);
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = size;
      result = 31 * result + (config != null ? config.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return SizeConfigStrategy.describeKey(size, config);
    }
  }

  public static class KeyPool extends AbstractPool<Key> {
    public Key getKey(int size, Bitmap.Config config) {
      Key result = get();
      // Both fields are overwritten, so a recycled key carries nothing from its last use.
      result.set(size, config);
      return result;
    }

    @Override
    public Key create() {
      return new Key(this);
    }
  }
}
