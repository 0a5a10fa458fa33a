/*
 * Resolves the single reasoner name of a configuration into that tool's keywords menu class.
 */
package pelvifen.segment;

import api.running.IToolKeywordsMenu;

import constants.BRunnerKeywords.OuterLevel;
import constants.ToolsConstants;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;

public class ReasonerClassesParser {

	/**
	 * The keywords menu class of the tool named under "reasoner".
	 */
	public static Class<? extends IToolKeywordsMenu> parse(Configuration configuration)
			throws ClassNotFoundException, ConfigurationException {
		// getString returns null for an absent key, and that is turned into a
		// ConfigurationException instead of being passed on.
		String toolName = configuration.getString(OuterLevel.REASONER.kw);
		if (toolName == null) {
			throw new ConfigurationException("missing " + OuterLevel.REASONER.kw + " in benchmark configuration file");
		}
		// The lookup is left to ToolsConstants; the parser tests expect an unknown reasoner to
		// surface as ClassNotFoundException.
		return ToolsConstants.getClassByName(toolName.trim());
	}

}
