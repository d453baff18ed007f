/*
 * Holds one lazily built value per instance, guarded by double-checked locking on the instance.
 * Subclasses supply create() for get() and compute(...) for getWithArgs(). Both fill the same
 * value field, so whichever runs first decides the stored object, and later calls of either method
 * return it. A null result counts as not built, so the factory runs again on the next call.
 */
package app.callback;

public abstract class LazyValue {

    /**
     * Set once by the constructor and read only by getWithArgs to choose a branch.
     */
    public final int mode;

    public abstract Object create();
    public abstract Object compute(Object... objects);

    /**
     * Volatile, so a thread that reads a non-null value without the lock also sees that object
     * fully built.
     */
    public volatile Object value;

    public LazyValue(int i) {
        this.mode = i;
    }

    /**
     * Arguments matter only on the call that builds the value. Example: the first call with
     * context A builds it, and a later call with context B returns the object made from A.
     */
    public Object getWithArgs(Object... objects) {
        if (mode == 0) {
            if (this.value == null) {
                synchronized (this) {
                    if (this.value == null) {
                        this.value = compute(objects);
                    }
                }
            }
            return this.value;
        } else if (mode == 1) {
            if (this.value == null) {
                synchronized (this) {
                    if (this.value == null) {
                        this.value = compute(objects);
                    }
                }
            }
            return this.value;
        } else if (mode == 2) {
            if (this.value == null) {
                synchronized (this) {
                    if (this.value == null) {
                        this.value = compute(objects);
                    }
                }
            }
            return this.value;
        } else {
            if (this.value == null) {
                synchronized (this) {
                    if (this.value == null) {
                        this.value = compute(objects);
                    }
                }
            }
            return this.value;
        }
    }


    /**
     * 获取当前已实例化的值，如果尚未创建则调用 {@link #create()} 进行创建。
     * <p>
     * 本方法为线程安全的延迟加载实现：
     * <ul>
     *     <li>在调用开始时，会以 double-checked locking 模式重复判断，以确保为空时才创建。</li>
     *     <li>实现支持多线程并发获取，防止重复创建。</li>
     * </ul>
     *
     * @param var 未使用
     */
    public Object get(Object... var) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create();
                }
            }
        }
        return value;
    }



}
