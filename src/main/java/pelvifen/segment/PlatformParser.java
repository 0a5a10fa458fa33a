/*
 * Collects the execution-platform components of a configuration, one property map per component
 * name, through SegmentParser's shared grouping.
 */
package pelvifen.segment;

import constants.BRunnerKeywords.OuterLevel;

import java.util.Map;

import org.apache.commons.configuration2.Configuration;

public class PlatformParser {

	public static Map<String, Map<String, String>> parse(Configuration configuration) {
		return SegmentParser.parseComponents(configuration, OuterLevel.EXECUTION_PLATFORM_PARAMETERS);
	}

}
