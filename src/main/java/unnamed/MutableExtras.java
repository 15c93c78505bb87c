/*
 * Extras whose underlying map can be written through set; construction starts either empty or from
 * another Extras' entries.
 */
package unnamed;

public final class MutableExtras extends Extras {
   public MutableExtras() {
      // Mask 1 selects Extras.Companion.EMPTY, so the no-argument form starts from the empty
      // extras.
      this((Extras)null, 1, (DefaultArgs)null);
   }

   @Override
   public <T> T get(Key<T> key) {
      Checks.checkNotNullParameter(key, "key");
      // Unchecked cast; the result's type comes from the key's type parameter, not from the stored
      // value.
      return (T) this.getMap().get(key);
   }

   public final <T> void set(Key<T> key, T value) {
      Checks.checkNotNullParameter(key, "key");
      this.getMap().put(key, value);
   }

   public MutableExtras(Extras initialExtras) {
      super();
      Checks.checkNotNullParameter(initialExtras, "initialExtras");
      this.getMap().putAll(initialExtras.getMap());
   }

   // Default-argument bridge: bit 0 of mask selects the empty extras
   public MutableExtras(Extras initialExtras, int mask, DefaultArgs marker) {
      this((mask & 1) != 0 ? Extras.Companion.EMPTY : initialExtras);
   }
}
