/*
 * Collects the tool components of a configuration, one property map per named tool, through
 * SegmentParser's shared grouping.
 */
package pelvifen.segment;

import constants.BRunnerKeywords.OuterLevel;

import java.util.Map;

import org.apache.commons.configuration2.Configuration;

public class ToolParser {

	public static Map<String, Map<String, String>> parse(Configuration configuration) {
		return SegmentParser.parseComponents(configuration, OuterLevel.TOOL_PARAMETERS);
	}

}
