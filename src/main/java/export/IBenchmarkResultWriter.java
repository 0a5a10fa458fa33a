/*
 * Contract for saving one task's results: JMH run results, inner measures nested by fork then
 * iteration, start and end times, and a target folder.
 */
package export;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.running.ITaskResult;

import java.util.Collection;
import java.util.List;

import org.openjdk.jmh.results.RunResult;

public interface IBenchmarkResultWriter {
		
	void write (Collection<RunResult> jmhMeasures, List<List<List<ITaskResult>>> innerTaskMeasures, IBenchmark bench, ITask task,
			long startTime, long endTime, String folder) throws Exception;

}
