/*
 * Builds an Apache Commons Configuration properties object from a file path. The chosen delimiter
 * splits list values, so that "a,b" comes back as a list of two items.
 */
package pelvifen.config;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.commons.configuration2.convert.DefaultListDelimiterHandler;
import org.apache.commons.configuration2.ex.ConfigurationException;

public class ConfigurationLoader {

	/**
	 * Loads a properties file whose values are split into lists at the delimiter.
	 */
	public static PropertiesConfiguration loadConfiguration(String file, char listDelimiter)
			throws ConfigurationException {
		// The builder reads the file only when getConfiguration is called, so a missing or
		// malformed file shows up there as a ConfigurationException.
		return new FileBasedConfigurationBuilder<>(PropertiesConfiguration.class)
				.configure(new Parameters().properties().setFileName(file)
						.setListDelimiterHandler(new DefaultListDelimiterHandler(listDelimiter)))
				.getConfiguration();
	}

}
