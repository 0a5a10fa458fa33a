/*
 * Parameters for one tool. Keys under the tool-parameters prefix can be read without that prefix,
 * and the trimmed key list leaves out the timeout and max-rank keys.
 */
package impl.components;

import api.definition.config.IToolParameters;

import constants.BRunnerKeywords.InnerLevel;
import constants.BRunnerKeywords.OuterLevel;
import constants.ToolsConstants;

import java.util.Collection;
import java.util.Set;

public class ToolParameters extends AbstractPropertySet implements IToolParameters {

	private static final long serialVersionUID = 1L;

	/**
	 * Includes the dot, so stripping it leaves only the key inside the tool section.
	 */
	private static final String PREFIX = OuterLevel.TOOL_PARAMETERS.kw + ".";

	/** Tool keys whose values are not constants of the tool's keyword menu */
	private static final Set<String> NON_ENUM_KEYS = Set.of(InnerLevel.ALGORITHM_TIMEOUT.kw,
			InnerLevel.ALGORITHM_MAX_RANK.kw);

	private final ToolsConstants tool;

	public ToolParameters(String name, ToolsConstants tool, Integer id) {
		super(name, id);
		this.tool = tool;
	}

	@Override
	public String getTool() {
		// The tool is stored as given; a null tool makes this throw a NullPointerException.
		return tool.getToolName();
	}

	@Override
	public Collection<String> getTrimmedProperties() {
		// Keys of other sections are dropped before the prefix is cut. With PREFIX "X.", the key
		// "X.service" becomes "service". The timeout and max-rank keys are filtered only after
		// trimming, because NON_ENUM_KEYS holds trimmed keywords.
		return properties.keySet().stream().filter(k -> k.startsWith(PREFIX))
				.map(k -> k.substring(PREFIX.length())).filter(k -> !NON_ENUM_KEYS.contains(k)).toList();
	}

	@Override
	public String getValueForTrimmedProperty(String trimmedProperty) {
		// Adds PREFIX back, so this reads any key in the section, including the non-enum ones; it
		// returns null when the key is absent.
		return getValue(PREFIX + trimmedProperty);
	}

	@Override
	public String getSerializationFormat() {
		return getSerializationFormat(OuterLevel.TOOL_PARAMETERS.kw);
	}

	@Override
	public int compareTo(IToolParameters o) {
		return Integer.compare(getId(), o.getId());
	}

}
