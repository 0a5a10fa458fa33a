/*
 * Tests the XML document written for one task. The task is assembled through the component
 * factory, results are passed as forks of iterations of measures, and the file named after the
 * task id is read back from a temporary folder.
 */
package export;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.definition.ITask;
import api.running.ITaskResult;

import impl.factory.DefaultComponentFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import measure.LabeledOperationResult;
import measure.MeasureContext;
import menu.RulewerkVLogKeywords;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import constants.RunnersConstants;
import constants.ToolsConstants;

class DefaultBenchmarkResultWriterTest {

	@TempDir
	Path folder;

	ITask task() {
		DefaultComponentFactory factory = DefaultComponentFactory.getInstance();
		var scenario = factory.createInputData("s1", 1);
		// The space in the file name checks that the scenario value is written out unchanged.
		scenario.fillWith(Map.of("scenario.data", "my facts.dlgp"));
		var tool = factory.createToolParameters("t1", ToolsConstants.DRASAREX, 1);
		tool.fillWith(Map.of("tool.service", "KBChaseRulewerkVLog"));
		return factory.createTask("T1", scenario, tool, factory.createPlatformParameters("p1", RunnersConstants.JMH, 1),
				factory.createMeasures("time"), List.of(DefaultExportWriter.class), RulewerkVLogKeywords.class);
	}

	void write(List<List<List<ITaskResult>>> forks) throws Exception {
		// Only the results, the task and the output folder are varied by these tests; the
		// remaining arguments stay fixed.
		new DefaultBenchmarkResultWriter().write(null, forks, null, task(), 1, 2, folder.toString());
	}

	@Test
	void writesOneDocumentPerTaskWithEveryMeasure() throws Exception {
		ITaskResult setup = new LabeledOperationResult(1, "load", "data_loading", MeasureContext.SETUP, 5, null);
		ITaskResult query = new LabeledOperationResult(1, "count", "query_evaluation", MeasureContext.EXECUTION, 7, 42L);
		// The first fork is empty and the second holds two iterations of one result each, so the
		// document is expected to show a fork numbered 1 with iterations 1 and 2.
		write(List.of(List.of(), List.of(List.of(setup), List.of(query))));
		String document = Files.readString(folder.resolve("T1.xml"));
		assertTrue(document.contains("<scenario.data>my facts.dlgp</scenario.data>"), document);
		// Whitespace is stripped so that the expected fragments match whatever indentation the
		// writer uses.
		String xml = document.replaceAll("\\s+", "");
		for (String part : List.of("<fork><number>1</number>", "<iteration><number>1</number><times><operation>",
				"<key>data_loading</key><context>SETUP</context><nanoseconds>5</nanoseconds>",
				"<iteration><number>2</number>", "<key>query_evaluation</key><context>EXECUTION</context>",
				"<value>42</value>", "<tool>rulewerk-vlog</tool>")) {
			// Each fragment ties a key to its context, its time or its returned value, so a result
			// written under the wrong context fails here.
			assertTrue(xml.contains(part), part + " missing in " + xml);
		}
	}

	@Test
	void refusesAnIterationWithoutResults() {
		// A fork with one iteration that holds no results must be refused with
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> write(List.of(List.of(List.of()))));
	}

}
