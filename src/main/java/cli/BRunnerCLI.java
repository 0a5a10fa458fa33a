/*
 * Turns command-line arguments into the list of configuration files to run and the benchmark
 * runner that will run them.
 */
package cli;

import api.running.IBenchmarkRunner;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import runners.basic.running.BasicBenchmarkRunner;
import runners.jmh.running.JMHBenchmarkRunner;

public class BRunnerCLI {

	public record CLIInput(List<String> files, IBenchmarkRunner runner) {
	};

	/**
	 * Returns null after printing usage when help is asked for or parsing fails, so callers must
	 * check for null. Otherwise every non-option argument becomes a file, kept in the given order.
	 */
	public static CLIInput processInputs(String[] args) {

		CommandLineParser parser = new DefaultParser();

		Options options = BRunnerCLIOptions.getOptions();
		options.addOption("help", false, "Print this message");

		boolean basic_runner = false;
		List<String> files = new ArrayList<>();

		try {
			// parse the command line arguments
			CommandLine line = parser.parse(options, args);

			if (line.hasOption("help")) {
				printHelp(options);
				return null;
			}
			if (line.hasOption("basic")) {
				basic_runner = true;
			}
			for (String arg : line.getArgs()) {
				files.add(arg);
			}
		} catch (ParseException exp) {
			System.err.println("Parsing failed. Reason: " + exp.getMessage());
			printHelp(options);
			return null;
		}

		// The JMH runner is the default. For example, "a.cf" together with the basic option gives
		// files [a.cf] and a BasicBenchmarkRunner.
		IBenchmarkRunner runner = basic_runner ? new BasicBenchmarkRunner() : new JMHBenchmarkRunner();

		return new CLIInput(files, runner);

	}

	private static void printHelp(Options options) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("BRunnerCLI", options);
	}

}
