package app;

import cli.BRunnerCLI;
import cli.BRunnerCLI.CLIInput;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs configuration files with the runner that the command line chooses: JMH, or the basic runner
 * with -basic.
 */
public class BRunnerApplication {

	/**
	 * Runs the given configuration file, then each file named on the command line.
	 */
	public static void bench(String configurationFile, String[] args) {
		bench(List.of(configurationFile), args);
	}

	public static void main(String[] args) throws Exception {
		bench(List.of(), args);
	}

	private static void bench(List<String> configurationFiles, String[] args) {
		CLIInput input = BRunnerCLI.processInputs(args);
		if (input == null) {
			return;
		}
		List<String> files = new ArrayList<>(configurationFiles);
		files.addAll(input.files());
		files.forEach(input.runner()::run);
	}

}
