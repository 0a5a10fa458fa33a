/*
 * Tests the parsing of benchmark files written into a temporary folder. Tasks are built from each
 * tool and scenario combination in file order, meta lines select and order tuples, and import
 * brings in keys from another file. Unknown services, absent data files and unknown reasoners are
 * refused.
 */
package pelvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.definition.IBenchmark;
import api.definition.ITask;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BRunnerConfigurationFileParserTest {

	/**
	 * Two scenarios, two tools and one platform give four tasks; parse creates the two data files
	 * named here next to the configuration.
	 */
	static final String COMMON = """
			reasoner = rulewerk-vlog
			scenario.s1.data = a.dlgp
			scenario.s2.data = b.dlgp
			tool.t1.service = KBChaseRulewerkVLog
			tool.t1.timeout = 5
			tool.t2.service = KBChaseRulewerkVLog
			execution.p1.fork = 3
			""";

	@TempDir
	Path folder;

	/**
	 * Each call rewrites both data files and common.brn, so a configuration may import common.brn
	 * or refer to a.dlgp and b.dlgp by relative name.
	 */
	IBenchmark parse(String configuration) throws Exception {
		Files.writeString(folder.resolve("a.dlgp"), "p(a).");
		Files.writeString(folder.resolve("b.dlgp"), "p(b).");
		Files.writeString(folder.resolve("common.brn"), COMMON);
		Path file = folder.resolve("bench.brn");
		Files.writeString(file, configuration);
		BRunnerConfigurationFileParser parser = new BRunnerConfigurationFileParser();
		parser.parse(file.toString());
		return parser.getBenchmark();
	}

	static List<String> taskSuffixes(IBenchmark benchmark) {
		// Task ids end with a suffix after "--", and the regex drops everything before it, leaving
		// for example TASK_1_t1_s1.
		return benchmark.tasks().stream().map(t -> t.taskID().replaceAll(".*--", "")).toList();
	}

	@Test
	void buildsOneTaskPerCombinationInFileOrder() throws Exception {
		IBenchmark benchmark = parse(COMMON);
		// Scenarios form the outer loop and tools the inner one, so both tools run on s1 before
		// s2.
		assertEquals(List.of("TASK_1_t1_s1", "TASK_2_t2_s1", "TASK_3_t1_s2", "TASK_4_t2_s2"), taskSuffixes(benchmark));
		ITask task = benchmark.tasks().iterator().next();
		// ScenarioParser has already resolved the relative data path against the temporary folder.
		assertEquals(folder.resolve("a.dlgp").toString(), task.inputData().getValue("scenario.data"));
		assertEquals("5", task.toolParams().getValue("tool.timeout"));
		assertEquals("3", task.platformParams().getValue("execution.fork"));
		assertEquals("rulewerk-vlog", task.toolParams().getTool());
		assertEquals("time", task.measures().getName());
	}

	@Test
	void metaSelectsTuplesAndImportBringsKeys() throws Exception {
		// Each meta tuple names a scenario, a tool pattern, a platform and a measure; t.* matches
		// both tools, so s2 yields two tasks before the s1 tuple adds one.
		IBenchmark benchmark = parse("import = common.brn\nmeasure = time, memory\nmeta = s2 t.* p1 memory, s1 t1 p1 time");
		assertEquals(List.of("TASK_1_t1_s2", "TASK_2_t2_s2", "TASK_3_t1_s1"), taskSuffixes(benchmark));
		assertEquals(List.of("memory", "memory", "time"),
				benchmark.tasks().stream().map(t -> t.measures().getName()).toList());
	}

	@Test
	void refusesWrongServiceMissingFileAndUnknownReasoner() {
		assertThrows(IllegalArgumentException.class, () -> parse(COMMON + "tool.t3.service = Nothing"));
		assertThrows(FileNotFoundException.class, () -> parse(COMMON + "scenario.s3.data = missing.dlgp"));
		// Only the reasoner line changes, so the failure can only come from the tool name lookup.
		assertThrows(ClassNotFoundException.class, () -> parse(COMMON.replace("rulewerk-vlog", "unknown")));
	}

}
