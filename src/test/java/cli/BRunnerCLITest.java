/*
 * Tests how command-line arguments choose a runner and a file list: -basic selects the basic
 * runner, no flag falls back to the JMH runner, and -help or an unknown flag yields null.
 */
package cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import runners.basic.running.BasicBenchmarkRunner;
import runners.jmh.running.JMHBenchmarkRunner;

class BRunnerCLITest {

	@Test
	void choosesTheRunnerAndKeepsTheFilesInOrder() {
		// The files after the flag are expected in the order they were given.
		BRunnerCLI.CLIInput input = BRunnerCLI.processInputs(new String[] { "-basic", "a.brn", "b.brn" });
		assertInstanceOf(BasicBenchmarkRunner.class, input.runner());
		assertEquals(List.of("a.brn", "b.brn"), input.files());
		assertInstanceOf(JMHBenchmarkRunner.class, BRunnerCLI.processInputs(new String[] {}).runner());
		assertNull(BRunnerCLI.processInputs(new String[] { "-help" }));
		assertNull(BRunnerCLI.processInputs(new String[] { "-unknown" }));
	}

}
