/*
 * Runs each task of a benchmark through JMH in turn and gathers its measures. The constructor
 * prepares the folders. For each task, run extracts JMH options and serializes the task, so the
 * JMH state class can read it back at trial setup. It then runs JMH, reads the measure files back
 * from ./jmh-results/, adds them to the inherited results and exports them. A failure in any step
 * except the export skips the rest of that task.
 */
package runners.jmh.running;

import api.definition.IBenchmark;
import api.definition.ITask;
import api.running.ITaskResult;

import export.DefaultBenchmarkResultWriter;
import export.IBenchmarkResultWriter;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;

import org.openjdk.jmh.results.RunResult;
import org.openjdk.jmh.runner.Runner;
import org.openjdk.jmh.runner.RunnerException;
import org.openjdk.jmh.runner.options.Options;
import org.slf4j.LoggerFactory;

import radicchio.FileUtils;

import runners.AbstractBenchmarkRunner;
import runners.jmh.definition.JMH_ParametersExtractor;
import runners.jmh.serializers.JMH_LabeledOperationResultSerializer;
import runners.jmh.serializers.JMH_TaskSerializer;
import runners.utils.StringUtils;

/**
 * Using JMH to benchmark services
 */
public class JMHBenchmarkRunner extends AbstractBenchmarkRunner {

  /**
   * Export folder for this runner instance, created once in the constructor and passed to the
   * writer for every task.
   */
  private String timestamped_result_export_folder_path;

  /**
   * LOG is assigned before the folder setup so that the setup can log. Building a runner wipes any
   * earlier ./jmh-results/ contents.
   */
  public JMHBenchmarkRunner() {
    LOG = LoggerFactory.getLogger(JMHBenchmarkRunner.class);
    createExportAndSerializationFolders();
  }

  @Override
  public List<List<List<ITaskResult>>> run(IBenchmark benchmark) {
    IBenchmarkResultWriter writer = new DefaultBenchmarkResultWriter();

    LOG.info(StringUtils.buildBoxedLogMessage("RUNNING BENCHMARK", 1));

    // run each task of the benchmark
    for (ITask task : benchmark.tasks()) {

      // setup
      LOG.debug("SETUP TASK", 1);
      // The timing spans option extraction, task serialization and the JMH run. It excludes
      // reading back the measures, because endTime is taken right after the run.
      long startTime = System.currentTimeMillis();
      Options jMHOptions;
      Collection<RunResult> jmh_results;
      try {
        jMHOptions = JMH_ParametersExtractor.extractJMHOptions(task);
      } catch (Exception e) {
        LOG.error("Could not extract JMH options", e);
        continue;
      }
      try {
        JMH_TaskSerializer.serialize(task);
      } catch (IOException e) {
        LOG.error("Could not serialize JMH task", e);
        continue;
      }
      // run the task and its trials
      try {
        jmh_results = new Runner(jMHOptions).run();
      } catch (RunnerException e) {
        LOG.error("Could not complete task-trial running", e);
        continue;
      }
      long endTime = System.currentTimeMillis();

      List<List<List<ITaskResult>>> inner_task_measures;
      try {
        // Reading the measures also deletes the msr files it reads, so the next task's read does
        // not pick up this task's files.
        inner_task_measures = // all trials from one task
          JMH_LabeledOperationResultSerializer.deserializeTrialResultFromDirectory("./jmh-results/");
      } catch (Exception e) {
        LOG.error("Could not deserialize task-trial results", e);
        continue;
      }
      // Nothing is added for a skipped task, so the returned list holds only the tasks that
      // reached this point.
      if(inner_task_measures == null) {
        LOG.error("The list of results is empty");
        continue;
      } else {
        // Each per-fork list becomes one entry of the runner's results, so the tasks' forks end up
        // side by side in one flat outer list.
        results.addAll(inner_task_measures);
      }

      try {
        writer.write(jmh_results, inner_task_measures, benchmark, task, startTime, endTime,
          timestamped_result_export_folder_path);
      } catch (Exception e) {
        // A failed export is only logged; the measures are already kept in results and the pause
        // still happens.
        LOG.error("Could not export test results", e);
      }

      pause();
    }

    return results;
  }

  private void createExportAndSerializationFolders() {
    FileUtils.createFolder("./jmh-task-configuration/");
    // start from an empty results folder
    FileUtils.deleteFileOrFolder("./jmh-results/");
    FileUtils.createFolder("./jmh-results/");
    // The double slash and the leading "./" fall away on normalizing. For example,
    // "./jmh-results//bench1700" becomes "jmh-results/bench1700" on a Unix file system.
    timestamped_result_export_folder_path = "./jmh-results/"+"/bench"+System.currentTimeMillis();
    timestamped_result_export_folder_path = Paths.get(timestamped_result_export_folder_path).normalize().toString();
    FileUtils.createFolder(timestamped_result_export_folder_path);
    System.out.println("Results: " + timestamped_result_export_folder_path);

    openExplorer(timestamped_result_export_folder_path);
  }

  public static void openExplorer(String path) {
    if (Desktop.isDesktopSupported()) {
      Desktop desktop = Desktop.getDesktop();

      try {
        desktop.open(new File(path));
      } catch (IOException e) {
        System.err.println("Unable to open the file explorer.");
        e.printStackTrace();
      }
    } else {
      System.err.println("Desktop is not supported on this system.");
    }
  }

}
