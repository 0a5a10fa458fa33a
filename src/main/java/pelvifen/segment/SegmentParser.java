package pelvifen.segment;

import constants.BRunnerKeywords.InnerLevel;
import constants.BRunnerKeywords.OuterLevel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.configuration2.Configuration;

/**
 * Groups the keys "outer.name.inner" by component name, in order of first appearance. Inside a
 * component the key is "outer.inner", and the hidden key parameter_id holds the component's rank.
 */
public class SegmentParser {

	public static Map<String, Map<String, String>> parseComponents(Configuration configuration, OuterLevel outer) {
		Map<String, Map<String, String>> components = new LinkedHashMap<>();
		Iterator<String> keys = configuration.getKeys(outer.kw);
		while (keys.hasNext()) {
			String key = keys.next();
			String[] parts = key.split("\\.", 3);
			if (parts.length < 3) {
				continue;
			}
			Map<String, String> component = components.computeIfAbsent(parts[1], name -> {
				Map<String, String> properties = new LinkedHashMap<>();
				properties.put(InnerLevel.PARAMETER_ID.full, String.valueOf(components.size() + 1));
				return properties;
			});
			component.put(outer.kw + "." + parts[2], String.join(",", configuration.getList(String.class, key)));
		}
		return components;
	}

}
