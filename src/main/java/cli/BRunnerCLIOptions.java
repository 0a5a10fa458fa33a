package cli;

import org.apache.commons.cli.Options;

public class BRunnerCLIOptions {

	/**
	 * A new option set on each call, so a caller may add its own options to it.
	 */
	public static Options getOptions() {
		Options options = new Options();
		options.addOption("basic", false, "use the basic runner instead of JMH");
		return options;
	}

}
