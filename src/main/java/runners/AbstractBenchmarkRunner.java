package runners;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.running.IBenchmarkRunner;
import api.running.ITaskResult;

import pelvifen.BRunnerConfigurationFileParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public abstract class AbstractBenchmarkRunner implements IBenchmarkRunner {

	// a logger...
	protected static Logger LOG;

	/** The benchmark currently run */
	protected IBenchmark benchmark;
	/** Results of the benchmark */
	protected List<List<List<ITaskResult>>> results = new ArrayList<>();

	/**
	 * @param brunner_config_file a benchmark configuration file
	 * @return the results of the benchmark, or an empty list if the file could
	 *         not be parsed or the benchmark could not be completed
	 */
	@Override
	public List<List<List<ITaskResult>>> run(String brunner_config_file) {
		// Both failure paths return an immutable empty list. If the run throws, the results field
		// keeps its previous value.
		BRunnerConfigurationFileParser parser = new BRunnerConfigurationFileParser();
		IBenchmark benchmark;

		try {
			parser.parse(brunner_config_file);
			benchmark = parser.getBenchmark();

		} catch (Exception e) {
			LOG.error("COULD NOT PARSE THE CONFIGURATION FILE", e);
			return List.of();
		}

		try {
			this.results = run(benchmark);

		} catch (Exception e) {
			LOG.error("COULD NOT COMPLETE THE BENCHMARK", e);
			return List.of();
		}

		return this.results;
	}

	/**
	 * An interrupt ends the 100 ms pause early and is not passed on.
	 */
	protected void pause() {
		Duration pause = Duration.ofMillis(100);
		try {
			Thread.sleep(pause);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * By default, no check in the test !
	 */
	@Override
	public boolean check(IBenchmark bench) {
		boolean result = true;
		for (ITask task : bench.tasks()) {
			// Short-circuits: once a task fails, the later tasks are not checked.
			result = result && this.check(task);
		}
		return result;
	}

	/**
	 * By default, no check in the test !
	 */
	@Override
	public boolean check(ITask task) {
		return true;
	}

}
