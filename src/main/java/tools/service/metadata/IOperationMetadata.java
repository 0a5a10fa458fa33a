/*
 * Lets an implementation supply only getMetadata, since each default accessor forwards to the
 * returned object; an implementation that returns itself must define its own accessors.
 */
package tools.service.metadata;

public interface IOperationMetadata {

    IOperationMetadata getMetadata();

    default String serializationKey() {
        return getMetadata().serializationKey();
    };

    default String description() {
        return getMetadata().description();
    };

    default boolean recordOperationMeasure() {
        return getMetadata().recordOperationMeasure();
    };

}
