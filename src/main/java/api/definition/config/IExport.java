package api.definition.config;

import api.definition.ITask;
import api.running.ITaskResult;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import org.openjdk.jmh.results.RunResult;

/**
 * Writes the measures of one task; configurations name implementing classes, which need a no-arg
 * constructor.
 */
public interface IExport {

	String getName();

	void write(ITask task, Collection<RunResult> results, List<List<List<ITaskResult>>> inner_task_measures,
			String taskID, String folder, long startTime, long endTime) throws IOException;

}
