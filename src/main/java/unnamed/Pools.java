/*
 * Builds object pools as ValueProvider chains. A FactoryPool takes a value from its source pool
 * and falls back to its Factory when the source yields null. On release through isValid, it marks
 * Poolable objects recycled, runs its Resetter and hands the object to the source. List pools
 * clear each list on release, while Poolable pools use the shared no-op resetter.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Pools {

    public static final Resetter<Object> NOOP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    public interface Factory<T> {
        T create();
    }

    public static <T> ValueProvider<List<T>> createListPool() {
        // Default capacity of 20 lists.
        return createSizedListPool(20);
    }

    public static <T> ValueProvider<List<T>> createSizedListPool(int size) {
        return createPool(
                new BoundedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Lists are emptied on release, so a list taken from the pool starts
                        // empty.
                        object.clear();
                    }
                });
    }


    public static <T> ValueProvider<T> createPool(
            ValueProvider<T> pool, Factory<T> factory, Resetter<T> reset) {
        return new FactoryPool<T>(pool, factory, reset);
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public static <T extends Poolable> ValueProvider<T> createPoolableFrom(
            ValueProvider<T> providerOfPools, Factory<T> factory) {
        return createPool(providerOfPools, factory, Pools.<T>getNoopResetter());
    }

    public static <T extends Poolable> ValueProvider<T> createPoolableSized(
            int size, Factory<T> factory) {
        return createPoolableFrom(new BoundedPool<T>(size), factory);
    }

    public static final class FactoryPool<T> implements ValueProvider<T> {

        public final Factory<T> factory;
        public final ValueProvider<T> sourcePool;
        public final Resetter<T> resetter;

        public FactoryPool(ValueProvider<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.sourcePool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }


        @Override
        public T getValue() {
            // A null from the source means it had nothing to hand out, so the factory makes a new
            // object; this is logged only when the FactoryPools tag is loggable at VERBOSE.
            T result = sourcePool.getValue();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Poolable objects are marked not recycled on every acquire, whether reused or new;
            // isValid marks them recycled again.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean isValid(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The reset runs before the source pool is asked, so the object is reset even if the
            // source declines it; the return value is the source's answer.
            resetter.reset(instance);
            return sourcePool.isValid(instance);
        }
    }

    /**
     * Resetter used to reset an object before it is put back in the pool.
     *
     * @param <T> The type of object handled by this resetter.
     */
    public interface Resetter<T> {

        void reset(T object);
    }

    /**
     * One shared instance serves every type, because its reset never touches the object.
     */
    public static <T> Resetter<T> getNoopResetter() {
        //noinspection unchecked
        return (Resetter<T>) NOOP_RESETTER;
    }

}
