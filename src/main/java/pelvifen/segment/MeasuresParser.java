/*
 * Reads the measure key as a list of names and gives each trimmed name an empty property map,
 * keeping the order in which they are listed.
 */
package pelvifen.segment;

import constants.BRunnerKeywords.OuterLevel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration2.Configuration;

/**
 * Each name listed under "measure" is a measure without properties.
 */
public class MeasuresParser {

	public static Map<String, Map<String, String>> parse(Configuration configuration) {
		Map<String, Map<String, String>> measures = new LinkedHashMap<>();
		for (String name : configuration.getList(String.class, OuterLevel.MEASURE.kw, List.of())) {
			// A repeated name keeps its first position, because put on an existing LinkedHashMap
			// key does not reorder it.
			measures.put(name.trim(), new LinkedHashMap<>());
		}
		return measures;
	}

}
