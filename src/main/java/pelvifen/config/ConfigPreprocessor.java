package pelvifen.config;

import constants.BRunnerKeywords.OuterLevel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.configuration2.ex.ConfigurationException;

/**
 * Replaces each "import = file" line by the lines of that file, recursively; an imported path is
 * relative to the folder of the file that imports it.
 */
public class ConfigPreprocessor {

	private static final Pattern IMPORT_LINE = Pattern.compile("^\\s*" + OuterLevel.IMPORT.kw + "\\s*[=:]\\s*(.+?)\\s*$");

	public static void preprocessConfigFile(String configurationFile, String preprocessedFile)
			throws ConfigurationException {
		try {
			Files.write(Path.of(preprocessedFile), inline(Path.of(configurationFile)));
		} catch (IOException e) {
			throw new ConfigurationException("Could not preprocess " + configurationFile, e);
		}
	}

	private static List<String> inline(Path file) throws IOException {
		List<String> result = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
			Matcher m = IMPORT_LINE.matcher(line);
			if (m.matches()) {
				result.addAll(inline(file.toAbsolutePath().getParent().resolve(m.group(1))));
			} else {
				result.add(line);
			}
		}
		return result;
	}

}
