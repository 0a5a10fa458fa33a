/*
 * Immutable holder of an operation's key, description and record flag; the constructor throws
 * NullPointerException if the key or description is null, and getMetadata returns the record
 * itself.
 */
package tools.service.metadata;

import java.util.Objects;

public record DefaultOperationMetadata(

    String serializationKey,
    String description,
    boolean recordOperationMeasure

) implements IOperationMetadata {

    public DefaultOperationMetadata {
        Objects.requireNonNull(serializationKey,"serializationKey must not be null");
        Objects.requireNonNull(description,"description must not be null");
    }

    @Override
    public IOperationMetadata getMetadata() {
        return this;
    }
}
