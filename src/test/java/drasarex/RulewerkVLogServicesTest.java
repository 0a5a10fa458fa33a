package drasarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import api.definition.ITask;
import api.running.ITaskResult;

import drasarex.binding.DefaultRulewerkVloglBinding;
import drasarex.services.RulewerkVLogOps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import measure.LabeledOperationResult;
import measure.MeasureContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import pelvifen.BRunnerConfigurationFileParser;

import runners.basic.running.BasicBenchmarkRunner;

import tools.service.CommonOps;

class RulewerkVLogServicesTest {

	private static final String CONFIGS = "src/test/resources/config-files/";

	/**
	 * Runs a configuration of 1 fork; the fork's list holds every measure taken.
	 */
	private static List<LabeledOperationResult> run(String config) {
		assumeTrue("amd64".equals(System.getProperty("os.arch")) && System.getProperty("os.name").startsWith("Linux"),
				"VLog's native library is built for x86_64 Linux only");
		List<List<List<ITaskResult>>> results = new BasicBenchmarkRunner().run(CONFIGS + config);
		assertEquals(1, results.size());
		return results.get(0).get(0).stream().map(r -> (LabeledOperationResult) r).toList();
	}

	private static List<String> keys(List<LabeledOperationResult> results, MeasureContext context) {
		return results.stream().filter(r -> r.context() == context).map(r -> r.serializationKey()).toList();
	}

	/**
	 * The demo's configuration: its task's measures are also exported.
	 */
	@Test
	void chaseMeasuresSetupOnceAndReasoningEachIteration() throws Exception {
		List<LabeledOperationResult> results = run("chaseVLOG.brn");
		try (Stream<Path> files = Files.walk(Path.of("basic_runner-results"))) {
			assertEquals(1, files.filter(f -> f.toString().matches(".*/bench\\d+/.*--TASK_1_vlog_chase\\.xml")).count());
		}
		assertEquals(Stream.of(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_RULE_CONVERSION,
				RulewerkVLogOps.REGISTER_DATA_TO_KB, RulewerkVLogOps.REGISTER_RULES_TO_KB).map(o -> o.serializationKey()).toList(),
				keys(results, MeasureContext.SETUP));
		String reason = RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON.serializationKey();
		assertEquals(List.of(reason, reason), keys(results, MeasureContext.EXECUTION));
	}

	/**
	 * Facts person(alice), student(bob), hasParent(carol,dave); rules hasParent(X,Y) :- person(X)
	 * (Y existential) and person(X) :- student(X). ?(X) :- hasParent(X,Y) has 3 certain answers
	 * (alice, bob, carol; only carol without the rules); ?(X,Y) :- hasParent(X,Y) has 1,
	 * (carol,dave), since the parents of alice and bob are unknown.
	 */
	@Test
	void omqaCountsCertainAnswers() {
		assertEquals(List.of(3L, 1L, 3L, 1L), counts("omqa.brn"));
	}

	/**
	 * With neither max_rank nor timeout: hasAdvisor(X,Z), professor(Z) :- student(X) rewrites both
	 * atoms of a query at once (alice, bob, carl; then with dan), likes(X,Z,Z) :- fan(X) answers
	 * likes(X,Y,Y) (eve), person(Y) is not implied for Z (dan alone), and with p(X) :- p(X), q(Y)
	 * the rewriting of p(X) ends (a).
	 */
	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void omqaUnifiesPiecesAndEnds() {
		assertEquals(List.of(3L, 4L, 1L, 1L, 1L), counts("pieces.brn"));
	}

	private static List<Object> counts(String config) {
		return run(config).stream()
				.filter(r -> r.serializationKey().equals(CommonOps.QUERY_EVALUATION.serializationKey()))
				.map(r -> r.value()).toList();
	}

	@Test
	void taskWithoutServiceIsRefused() throws Exception {
		BRunnerConfigurationFileParser parser = new BRunnerConfigurationFileParser();
		parser.parse(CONFIGS + "noservice.brn");
		ITask task = parser.getBenchmark().tasks().iterator().next();
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> new DefaultRulewerkVloglBinding().createServiceFrom(task));
		assertEquals("missing tool.service in benchmark configuration file", e.getMessage());
	}
}
