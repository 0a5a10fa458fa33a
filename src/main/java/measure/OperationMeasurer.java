package measure;

import api.running.ITaskResult;

import java.util.ArrayList;
import java.util.List;

public class OperationMeasurer {

	/**
	 * Runs the operations in order and times each; an operation that throws ends the call.
	 *
	 * @return one result per recorded operation
	 */
	public static List<ITaskResult> measureExecutionTime(List<LabeledOperation> operations, MeasureContext context)
			throws Exception {
		List<ITaskResult> results = new ArrayList<>();
		for (LabeledOperation operation : operations) {
			long start = System.nanoTime();
			Object value = operation.operation().call();
			long duration = System.nanoTime() - start;
			if (operation.record()) {
				results.add(new LabeledOperationResult(operation.number(), operation.description(),
						operation.serializationKey(), context, duration, value));
			}
		}
		return results;
	}

}
