/*
 * Stores metrics records by id, with separate insert and update operations.
 */
package app.metrics;

public interface MetricsStore {
    void insert(String id, MetricsRecord record);
    void update(String id, MetricsRecord record);
}
