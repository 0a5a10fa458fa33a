package runners.basic.running;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.running.IService;
import api.running.ITaskResult;
import api.running.IToolBinding;

import constants.BRunnerKeywords;

import export.DefaultBenchmarkResultWriter;
import export.IBenchmarkResultWriter;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

import radicchio.FileUtils;

import runners.AbstractBenchmarkRunner;

import utils.ClassUtils;

public class BasicBenchmarkRunner extends AbstractBenchmarkRunner {

	/** Path of folder result export */
	private String timestamped_result_export_folder_path;

	/*
	 * Runner instance
	 */

	public BasicBenchmarkRunner() {
		LOG = LoggerFactory.getLogger(BasicBenchmarkRunner.class);
		// Each new runner deletes ./basic_runner-results/, so earlier exports are lost.
		this.createExportAndSerializationFolders();
	}

	/**
	 * @param benchmark the benchmark to run
	 * @return the results of the benchmark
	 */
	@Override
	public List<List<List<ITaskResult>>> run(IBenchmark benchmark) {
		
		// The check result is not used, so the run goes on either way.
		this.check(benchmark);
		
		IBenchmarkResultWriter writer = new DefaultBenchmarkResultWriter();
		
		LOG.debug("SETUP BENCHMARK");

		IToolBinding binder = null;
		LOG.debug("Loading binder");

		try {
			// The binder class is named by the keywords menu. A reflection failure returns the
			// results gathered so far.
			binder = ClassUtils
					.getInstance(ClassUtils.getInstance(benchmark.toolKeywordsMenu()).getToolBinding());
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			LOG.error("COULD NOT LOAD BINDER", e);
			return results;
		}

		for (ITask task : benchmark.tasks()) {
			LOG.debug("SETUP TASK", 1, 2);

			int iterations = this.extractIterations(task);
			int forks = this.extractForks(task);
			long startTime = System.currentTimeMillis();
			// This task's forks, each holding its setup and every iteration's measures
			List<List<List<ITaskResult>>> taskResults = new ArrayList<>();

			// Each fork creates a fresh service. If creation fails, only that fork is skipped.
			for (int j = 0; j < forks; j++) {
				try {

					IService service = null;
					try {
						service = binder.createServiceFrom(task);
					} catch (ParseException | FileNotFoundException e) {
						LOG.error("COULD NOT CREATE SERVICE", e);
						continue;
					}

					service.beforeTrial();

					for (int i = 0; i < iterations; i++) {
					/*
					 * Attention, ici on mélange deux choses : Les fork et les itérations On exécute
					 * la tâche iterations fois. Et à chaque fois, cela produit un output. Du coup,
					 * on obtient iterations outputs On veut n forks. On refait donc :
					 * [iterations] fois, forks fois !
					 */
						
						try {
							// Preparation and execution failures are only logged. The iteration
							// still records a result.
							service.beforeIteration();
						} catch (Exception e) {
							LOG.error("COULD NOT PREPARE SERVICE", e);
						}

						try {
							service.executeService();
						} catch (Exception e) {
							LOG.error("COULD NOT EXECUTE SERVICE", e);
						}	

						service.afterIteration();
					}

					service.afterTrial();

					/*
					 * The service's list holds the setup and every iteration's measures of the fork
					 */
					taskResults.add(List.of(service.getServiceResult()));

				} catch (Exception e) {
					LOG.error("COULD NOT COMPLETE FORK", e);
				}

				
			}
			long endTime = System.currentTimeMillis();
			results.addAll(taskResults);
			try {
				// The writer gets this task's forks only. The times span all forks of this task.
				writer.write(null, taskResults, benchmark, task, startTime, endTime, this.timestamped_result_export_folder_path);
			} catch (Exception e) {
				LOG.error("COULD NOT EXPORT RESULTS", e);
			}
			
			this.pause();
			
		}

		return this.results;
	}

	/**
	 * Absent means 1. A non-numeric value throws NumberFormatException, which run(String) catches.
	 */
	private int extractForks(ITask task) {

		int forks = 1;
		String repetitionNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.NUMBER_OF_FORKS.full);
		if (repetitionNumber != null) {
			forks = Integer.parseInt(repetitionNumber);
		}
		return forks;
	}

	private int extractIterations(ITask task) {

		int iterations = 1;
		String iterationNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.NUMBER_OF_ITERATIONS.full);
		if (iterationNumber != null) {
			iterations = Integer.parseInt(iterationNumber);
		}
		return iterations;
	}

	private void createExportAndSerializationFolders() {
		/*
		 * creates output folders
		 */
		FileUtils.deleteFileOrFolder("./basic_runner-results/");
		FileUtils.createFolder("./basic_runner-results/");
		// The doubled slash is removed by normalize, e.g. "./basic_runner-results//bench123"
		// becomes "basic_runner-results/bench123".
		this.timestamped_result_export_folder_path = "./basic_runner-results/" + "/bench"
				+ System.currentTimeMillis();
		this.timestamped_result_export_folder_path = Paths.get(this.timestamped_result_export_folder_path).normalize().toString();
		FileUtils.createFolder(this.timestamped_result_export_folder_path);

		System.out.println("Results: " + this.timestamped_result_export_folder_path);
	}

}
