package measure;

import api.running.ITaskResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The measure of one operation: its duration in nanoseconds and the value it returned, null for a
 * Runnable.
 */
public record LabeledOperationResult(int number, String description, String serializationKey,
		MeasureContext context, long durationNanos, Object value) implements ITaskResult {

	private static final long serialVersionUID = 1L;

	/**
	 * A serializable copy of the list, which a service may hand over as any list.
	 */
	public static List<ITaskResult> getSerializableLabeledOperationResult(List<ITaskResult> results) {
		return new ArrayList<>(results);
	}

}
