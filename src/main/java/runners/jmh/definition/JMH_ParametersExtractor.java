/*
 * Builds JMH run options for one task from its platform parameters: JVM arguments, iterations,
 * forks, timeout and threads, each falling back to a default when absent. The options run the
 * single annotated benchmark class silently in single-shot mode.
 */
package runners.jmh.definition;

import api.definition.ITask;

import constants.BRunnerKeywords;

import org.openjdk.jmh.annotations.Mode;
import org.openjdk.jmh.runner.options.Options;
import org.openjdk.jmh.runner.options.OptionsBuilder;
import org.openjdk.jmh.runner.options.TimeValue;
import org.openjdk.jmh.runner.options.VerboseMode;

import runners.jmh.JMHConstants;

public interface JMH_ParametersExtractor {

	static Options extractJMHOptions(ITask task) throws Exception {

		/*
		 * CREATES JMH OPTIONS
		 */
		String[] baseParams = new String[] {};
		String jvmArgsString = task.platformParams().getValue(BRunnerKeywords.InnerLevel.JVM_ARGS.full);
		if (jvmArgsString != null) {
			// Splits on single spaces, so "-Xmx4g -Xms1g" gives two arguments, and doubled spaces
			// give empty strings.
			baseParams = jvmArgsString.split(" ");
		}
		
		int iterations = 1;
		String iterationNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.NUMBER_OF_ITERATIONS.full);
		if (iterationNumber != null) {
			// A non-numeric value throws NumberFormatException, which leaves the method; the same
			// holds for the other counts.
			iterations = Integer.parseInt(iterationNumber);
		}
		
		int forks = 1;
		String repetitionNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.NUMBER_OF_FORKS.full);
		if (repetitionNumber != null) {
			forks = Integer.parseInt(repetitionNumber);
		}
		
		// Defaults to 1000, which the builder reads as seconds.
		int timeout = 1000;
		String timeoutNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.REPETITION_TIMEOUT.full);
		if (timeoutNumber != null) {
			timeout = Integer.parseInt(timeoutNumber);
		}
		
		
		int threads = 1;
		String threadNumber = task.platformParams().getValue(BRunnerKeywords.InnerLevel.THREADS.full);
		if (threadNumber != null) {
			threads = Integer.parseInt(threadNumber);
		}
		
		// include takes a regular expression matched against benchmark names, here the class's
		// simple name.
		return new OptionsBuilder().include(JMHConstants.JMH_SINGLE_ANNOTATED_RUNNING_CLASS.getSimpleName())
				.jvmArgs(baseParams).forks(forks).threads(threads).timeout(TimeValue.seconds(timeout)).measurementIterations(iterations)
				.verbosity(VerboseMode.SILENT).mode(Mode.SingleShotTime).build();
	}

}
