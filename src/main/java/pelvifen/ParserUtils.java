/*
 * Helpers for reading a benchmark configuration: they build the task combinations, select
 * component names by regular expression and find keys outside the known sections. Each helper
 * returns a new collection in the iteration order of its input.
 */
package pelvifen;

import static constants.BRunnerKeywords.OuterLevel.EXECUTION_PLATFORM_PARAMETERS;
import static constants.BRunnerKeywords.OuterLevel.INPUTDATA;
import static constants.BRunnerKeywords.OuterLevel.MEASURE;
import static constants.BRunnerKeywords.OuterLevel.TOOL_PARAMETERS;

import constants.BRunnerKeywords.OuterLevel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.commons.configuration2.Configuration;

public class ParserUtils {

	/**
	 * Every combination of the names, scenario outermost, as maps keyed by the outer keywords.
	 */
	public static Queue<Map<String, String>> generateExecutionPermutations(Set<String> scenarios, Set<String> tools,
			Set<String> platforms, Set<String> measures) {
		// The size is the product of the four set sizes, so 2 scenarios, 3 tools, 1 platform and 2
		// measures give 12 maps; any empty set gives an empty queue.
		Queue<Map<String, String>> executions = new ArrayDeque<>();
		for (String s : scenarios) {
			for (String r : tools) {
				for (String p : platforms) {
					for (String m : measures) {
						// A fresh map for each combination, so changing one queued map leaves the
						// others intact.
						Map<String, String> execution = new LinkedHashMap<>();
						execution.put(INPUTDATA.kw, s);
						execution.put(TOOL_PARAMETERS.kw, r);
						execution.put(EXECUTION_PLATFORM_PARAMETERS.kw, p);
						execution.put(MEASURE.kw, m);
						executions.add(execution);
					}
				}
			}
		}
		return executions;
	}

	/**
	 * The names that match the token as a regular expression, in their order.
	 */
	public static Set<String> getRelevantSubset(String token, Set<String> names) {
		Set<String> subset = new LinkedHashSet<>();
		for (String name : names) {
			// String.matches needs the whole name to match, so the token "kb" selects only "kb"
			// while "kb.*" also selects "kb1"; an invalid token throws PatternSyntaxException.
			if (name.matches(token)) {
				subset.add(name);
			}
		}
		return subset;
	}

	/**
	 * The keys whose first segment is no outer keyword.
	 */
	public static Collection<String> getUnused(Configuration configuration) {
		List<String> keywords = Arrays.stream(OuterLevel.values()).map(o -> o.kw).toList();
		Collection<String> unused = new ArrayList<>();
		configuration.getKeys().forEachRemaining(key -> {
			// The key is split on a literal dot, so "foo.bar" checks "foo"; a key without a dot is
			// compared whole.
			if (!keywords.contains(key.split("\\.")[0])) {
				unused.add(key);
			}
		});
		return unused;
	}

}
