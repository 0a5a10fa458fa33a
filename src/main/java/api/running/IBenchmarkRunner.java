package api.running;

import api.definition.IBenchmark;
import api.definition.ITask;

import java.util.List;

/**
 * Runs benchmarks; the results are nested as forks or iterations, then the results of each.
 */
public interface IBenchmarkRunner {

	public List<List<List<ITaskResult>>> run(String brunner_config_file);

	public List<List<List<ITaskResult>>> run(IBenchmark benchmark);

	public boolean check(IBenchmark bench);

	public boolean check(ITask task);

}
