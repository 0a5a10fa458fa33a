/*
 * Runs whole benchmarks with the JMH and basic runners, checks the JMH options taken from a
 * configuration, and checks that an unreadable configuration yields an empty result list. Runs
 * backed by VLog are skipped on any architecture other than x86_64.
 */
package runners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import measure.LabeledOperationResult;
import measure.MeasureContext;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openjdk.jmh.runner.options.Options;

import pelvifen.BRunnerConfigurationFileParser;
import runners.basic.running.BasicBenchmarkRunner;
import runners.jmh.definition.JMH_ParametersExtractor;
import runners.jmh.running.JMHBenchmarkRunner;

class BenchmarkRunnersTest {

	@Test
	void jmhRunnerReadsBackTheMeasuresOfEachFork() throws Exception {
		Assumptions.assumeTrue("amd64".equals(System.getProperty("os.arch")), "VLog runs on x86_64 only");
		// Empty forks are filtered out before counting, so exactly one fork holding measures is
		// expected to remain.
		var forks = new JMHBenchmarkRunner().run("src/test/resources/config-files/chaseJMH.brn").stream()
				.filter(fork -> !fork.isEmpty()).toList();
		assertEquals(1, forks.size());
		assertTrue(forks.get(0).get(0).stream()
				.anyMatch(r -> ((LabeledOperationResult) r).context() == MeasureContext.EXECUTION));
		// The count covers every benchN folder under jmh-results, and exactly one document for
		// TASK_1 is expected across the whole tree.
		try (var files = Files.walk(Path.of("jmh-results"))) {
			assertEquals(1, files.filter(f -> f.toString().matches(".*/bench\\d+/.*--TASK_1_vlog_chase\\.xml")).count());
		}
	}

	@Test
	void extractsTheConfiguredJMHOptions(@TempDir Path folder) throws Exception {
		Path file = folder.resolve("options.brn");
		// The data path is absolute so that a file in the temporary folder can point at the test
		// data; the text block opens with a line break, which ends the scenario line.
		Files.writeString(file, "scenario.s.data = " + Path.of("src/test/resources/data/chase/facts.dlgp").toAbsolutePath() + """

				reasoner = rulewerk-vlog
				tool.t.service = KBChaseRulewerkVLog
				execution.p.fork = 2
				execution.p.iterations = 3
				execution.p.timeout = 30
				execution.p.jvmArgs = -Xmx256m -Da=b
				""");
		BRunnerConfigurationFileParser parser = new BRunnerConfigurationFileParser();
		parser.parse(file.toString());
		Options options = JMH_ParametersExtractor.extractJMHOptions(parser.getBenchmark().tasks().iterator().next());
		assertEquals(2, options.getForkCount().get());
		assertEquals(3, options.getMeasurementIterations().get());
		assertEquals(30, options.getTimeout().get().getTime());
		// The jvmArgs value is expected to be split at spaces into two separate arguments.
		assertEquals(List.of("-Xmx256m", "-Da=b"), List.copyOf(options.getJvmArgs().get()));
	}

	/**
	 * Two tasks of 2 forks of 2 iterations: each document holds its own task's 2 forks, each with
	 * the setup steps numbered 1 to 4 and 2 reasoning steps.
	 */
	@Test
	void basicRunnerExportsEachTaskWithItsOwnForks(@TempDir Path folder) throws Exception {
		Assumptions.assumeTrue("amd64".equals(System.getProperty("os.arch")), "VLog runs on x86_64 only");
		Path file = folder.resolve("two.brn");
		// Every %1$s becomes the absolute test data folder; two scenarios times one tool give two
		// tasks.
		Files.writeString(file, """
				reasoner = rulewerk-vlog
				export = export.DefaultExportWriter
				scenario.small.data = %1$s/chase/facts.dlgp
				scenario.small.rules = %1$s/chase/rules.dlgp
				scenario.big.data = %1$s/omqa/facts.dlgp
				scenario.big.rules = %1$s/omqa/rules.dlgp
				tool.vlog.service = KBChaseRulewerkVLog
				execution.p.fork = 2
				execution.p.iterations = 2
				""".formatted(Path.of("src/test/resources/data").toAbsolutePath()));
		// The outer list has four entries, one per fork: two tasks of two forks each.
		assertEquals(4, new BasicBenchmarkRunner().run(file.toString()).size());
		for (String scenario : List.of("small", "big")) {
			String xml;
			try (var files = Files.walk(Path.of("basic_runner-results"))) {
				// Each scenario's document is found by its name suffix, and its whitespace is
				// removed before matching.
				xml = Files.readString(files.filter(f -> f.toString().endsWith("_vlog_" + scenario + ".xml")).findFirst()
						.orElseThrow()).replaceAll("\\s+", "");
			}
			assertTrue(xml.contains("<scenario><name>" + scenario + "</name>"), xml);
			String[] forks = xml.split("<fork>");
			// Splitting on <fork> gives the text before the first fork plus one piece per fork, so
			// a length of 3 means two forks.
			assertEquals(3, forks.length, xml);
			for (String fork : List.of(forks[1], forks[2])) {
				// Each fork is expected to number its setup operations 1 to 4, followed by two
				// execution operations each numbered 1, one per iteration.
				assertEquals(List.of("1SETUP", "2SETUP", "3SETUP", "4SETUP", "1EXECUTION", "1EXECUTION"),
						Pattern.compile("<operation><number>(\\d+)</number>.*?<context>(\\w+)</context>").matcher(fork)
								.results().map(m -> m.group(1) + m.group(2)).toList());
			}
		}
	}

	@Test
	void aConfigurationThatCannotBeParsedGivesNoResults() {
		// A missing configuration file yields an empty list, not an exception.
		assertEquals(List.of(), new BasicBenchmarkRunner().run("missing.brn"));
	}

}
