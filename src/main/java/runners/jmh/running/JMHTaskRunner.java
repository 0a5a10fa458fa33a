package runners.jmh.running;

import api.definition.ITask;
import api.running.IService;
import api.running.IToolBinding;

import org.openjdk.jmh.annotations.Benchmark;
import org.openjdk.jmh.annotations.Level;
import org.openjdk.jmh.annotations.Scope;
import org.openjdk.jmh.annotations.Setup;
import org.openjdk.jmh.annotations.State;
import org.openjdk.jmh.annotations.TearDown;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import runners.jmh.serializers.IJMH_SerializationFolderManager;
import runners.jmh.serializers.JMH_SerializationFolderManager;
import runners.jmh.serializers.JMH_TaskSerializer;
import runners.utils.StringUtils;

import utils.ClassUtils;

/**
 * Scope.Benchmark gives one instance shared by all threads of a trial.
 */
@State(Scope.Benchmark)
public class JMHTaskRunner {
  private static Logger LOG = LoggerFactory.getLogger(JMHTaskRunner.class);

  IService service;

  private int trial_number;

  private int iterationCount = 0;

  IJMH_SerializationFolderManager manager = new JMH_SerializationFolderManager();

  /**
   * Exceptions here are logged and thrown again, so JMH fails the trial with the real cause;
   * trial_number is set before the task is read.
   */
  @Setup(Level.Trial)
  public final void setup() throws Exception {
    try {
      trial_number = manager.startNewTrial();
      ITask raw_task = JMH_TaskSerializer.deserialize();
      LOG.debug("raw task deserialized : {} ", raw_task.taskID());
      IToolBinding binder = ClassUtils.getInstance(
          ClassUtils.getInstance(raw_task.toolKeywordsMenu())
              .getToolBinding());
      LOG.debug("loaded binding {}", binder);
      service = binder.createServiceFrom(raw_task);
      LOG.debug("created service {}", service);
      service.beforeTrial(); // does not count
    } catch (Exception e) {
      LOG.error("TEST EXECUTION FAILED ", e);
      throw e;
    }
  }

  /**
   * iterationCount lives on the instance and is not reset between trials, so the logged number
   * keeps rising.
   */
  @Setup(Level.Iteration)
  public void setupIteration() throws Exception {
    iterationCount++;
    service.beforeIteration(); // does not count
    LOG.info(StringUtils.buildBoxedLogMessage("ITERATION " + iterationCount, 0));
  }

  /**
   * Only executeService() is measured; the before/after hooks run in setup and teardown methods,
   * outside the timing.
   */
  @Benchmark

  public final void runBenchmark() throws Exception { // A single test is run n times where n is the parameter of a trial
    service.executeService();
  }

  @TearDown(Level.Iteration)
  public final void tearDownIteration() throws Exception {
    service.afterIteration(); // does not count
  }

  /**
   * afterTrial() runs before the results are serialized so that it can still add to them.
   */
  @TearDown(Level.Trial)
  public final void tearDown() throws Exception {
    this.service.afterTrial();
    this.manager.serializeIterationMeasures(service.getServiceResult());
    LOG.info(StringUtils.buildBoxedLogMessage("FINISHED TRIAL " + trial_number, 0));
  }
}
