/*
 * Writes a task's results once for each export class the task lists, creating each exporter
 * through its no-argument constructor and passing it the same measures, folder and times.
 */
package export;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.definition.config.IExport;
import api.running.ITaskResult;

import java.util.Collection;
import java.util.List;

import org.openjdk.jmh.results.RunResult;

public class DefaultBenchmarkResultWriter implements IBenchmarkResultWriter {
	
	@Override
	public void write(Collection<RunResult> jmh_measures, List<List<List<ITaskResult>>> inner_task_measures, IBenchmark bench,
			ITask task, long startTime, long endTime, String folder) throws Exception {
		
		for(Class<? extends IExport> exportClass : task.exportClasses()) {
			// Reflection failures, such as a missing constructor, propagate out and stop the
			// remaining exporters.
			IExport resultWriter = exportClass.getDeclaredConstructor().newInstance();
			resultWriter.write(task,jmh_measures,inner_task_measures,task.taskID(),folder,startTime,endTime);
		}
	}
}
