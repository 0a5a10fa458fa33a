package measure;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * An operation of a service plan; a Runnable is kept as a Callable returning null. Only operations
 * with record set have their measure kept.
 */
public record LabeledOperation(int number, String description, String serializationKey, Callable<?> operation,
		boolean record) {

	public LabeledOperation(int number, String description, String serializationKey, Runnable operation,
			boolean record) {
		this(number, description, serializationKey, Executors.callable(operation), record);
	}

}
