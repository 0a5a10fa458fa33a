/*
 * Gathers the input-data components and rewrites each file property to a normalized absolute path,
 * resolved from the configuration file's folder. It fails at the first file that does not exist.
 */
package pelvifen.segment;

import constants.BRunnerKeywords.InnerLevel;
import constants.BRunnerKeywords.OuterLevel;

import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.configuration2.Configuration;

import radicchio.FileUtils;

public class ScenarioParser {

	/**
	 * Scenario files are resolved against the folder of the user's configuration file, and each must
	 * exist.
	 */
	public static Map<String, Map<String, String>> parse(Configuration configuration, String userConfigurationFile)
			throws FileNotFoundException {
		Map<String, Map<String, String>> scenarios = SegmentParser.parseComponents(configuration, OuterLevel.INPUTDATA);
		// toAbsolutePath comes before getParent so that a bare name such as bench.brn still has a
		// parent, the working directory, instead of null.
		Path folder = Path.of(userConfigurationFile).toAbsolutePath().getParent();
		for (Map<String, String> scenario : scenarios.values()) {
			for (Entry<String, String> property : scenario.entrySet()) {
				// The parameter_id entry holds the component rank added by SegmentParser, not a
				// path, so it is skipped.
				if (!property.getKey().equals(InnerLevel.PARAMETER_ID.full)) {
					String file = folder.resolve(property.getValue()).normalize().toString();
					FileUtils.checkFile(file);
					// setValue writes into the map in place; for example, "a.dlgp" next to
					// /tmp/x/bench.brn becomes /tmp/x/a.dlgp.
					property.setValue(file);
				}
			}
		}
		return scenarios;
	}

}
