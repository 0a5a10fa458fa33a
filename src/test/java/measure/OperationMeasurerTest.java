/*
 * Tests measureExecutionTime on lists of labeled operations: which operations are reported, the
 * value each result carries, the key used for an operation added through a plan, and that an
 * operation's exception reaches the caller.
 */
package measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

import tools.plan.ServiceOperationsPlan;
import tools.service.CommonOps;

class OperationMeasurerTest {

	@Test
	void keepsReturnedValuesOfRecordedOperationsOnly() throws Exception {
		Callable<Long> count = () -> 3L;
		Runnable nothing = () -> {};
		// The boolean flag decides whether an operation is reported; the one marked false is
		// absent from the results, which leaves c then r.
		var results = OperationMeasurer.measureExecutionTime(List.of(new LabeledOperation(1, "count", "c", count, true),
				new LabeledOperation(2, "hidden", "h", nothing, false), new LabeledOperation(3, "run", "r", nothing, true)),
				MeasureContext.EXECUTION);
		assertEquals(List.of("c", "r"), results.stream().map(r -> ((LabeledOperationResult) r).serializationKey()).toList());
		assertEquals(3L, ((LabeledOperationResult) results.get(0)).value());
		// A Runnable returns nothing, so its result carries null, while the Callable's 3L is kept
		// as the value.
		assertEquals(null, ((LabeledOperationResult) results.get(1)).value());
	}

	@Test
	void recordsAPlannedOperationUnderTheKeyItIsGiven() throws Exception {
		ServiceOperationsPlan plan = new ServiceOperationsPlan();
		// The key my_chase given to the plan, not a name taken from EXECUTE_CHASE, is expected as
		// the serialization key.
		plan.add(CommonOps.EXECUTE_CHASE, "my_chase", () -> {});
		var results = OperationMeasurer.measureExecutionTime(plan.getOperations(), MeasureContext.EXECUTION);
		assertEquals("my_chase", ((LabeledOperationResult) results.get(0)).serializationKey());
	}

	@Test
	void endsWithTheExceptionAnOperationThrows() {
		Callable<Object> failing = () -> { throw new IllegalStateException("boom"); };
		// The IllegalStateException thrown by the operation is expected as is, not wrapped in
		// another exception.
		assertThrows(IllegalStateException.class, () -> OperationMeasurer
				.measureExecutionTime(List.of(new LabeledOperation(1, "f", "f", failing, true)), MeasureContext.SETUP));
	}

}
