/*
 * Contract for creating new objects, which FactoryPool calls when its pool is empty.
 */
package pool;

public interface Factory {
   Object create();
}
