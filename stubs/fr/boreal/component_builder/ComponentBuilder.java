// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.component_builder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fr.boreal.backward_chaining.evaluators.QueryRewriter;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.io.dlgp.DlgpReader;
import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.rule.api.FORule;

/** Loads the bases of a scenario from DLGP files and builds a query rewriter over them. */
public class ComponentBuilder {

	private final IInputDataScenario scenario;
	private final IAlgorithmParameters parameters;
	private List<Atom> factBase;
	private List<FORule> ruleBase;
	private List<FOQuery> queries;
	private Map<String, List<FORule>> ruleIndex;
	private QueryRewriter rewriter;

	/**
	 * @param scenario where the files are
	 * @param parameters the timeout and rank of the rewriting
	 */
	public ComponentBuilder(IInputDataScenario scenario, IAlgorithmParameters parameters) {
		this.scenario = scenario;
		this.parameters = parameters;
	}

	/** Reads the fact file and keeps its facts; false when the scenario names none. */
	public boolean trySetFactBase() {
		if (scenario.getFactbasePath() == null) {
			return false;
		}
		factBase = read(scenario.getFactbasePath()).facts();
		return true;
	}

	/** Reads the rule file and keeps its rules; false when the scenario names none. */
	public boolean trySetRuleBase() {
		if (scenario.getRulebasePath() == null) {
			return false;
		}
		ruleBase = read(scenario.getRulebasePath()).rules();
		return true;
	}

	/** Reads the query file and keeps its queries; false when the scenario names none. */
	public boolean trySetQueryBase() {
		if (scenario.getQuerybasePath() == null) {
			return false;
		}
		queries = read(scenario.getQuerybasePath()).queries();
		return true;
	}

	/** Indexes the loaded rules by head predicate; false when no rule base is loaded. */
	public boolean tryCompileRuleset() {
		if (ruleBase == null) {
			return false;
		}
		ruleIndex = new LinkedHashMap<>();
		for (FORule rule : ruleBase) {
			Set<String> predicates = new LinkedHashSet<>();
			rule.head().forEach(a -> predicates.add(a.predicate()));
			predicates.forEach(p -> ruleIndex.computeIfAbsent(p, k -> new ArrayList<>()).add(rule));
		}
		return true;
	}

	/** Builds the rewriter once (compiling the ruleset first if needed), then returns it. */
	public QueryRewriter buildOrGetRewriter() {
		if (rewriter == null) {
			if (ruleIndex == null && !tryCompileRuleset()) {
				ruleIndex = Map.of();
			}
			rewriter = new QueryRewriter(getQueries(), ruleIndex, parameters);
		}
		return rewriter;
	}

	/** @return the loaded facts (empty before loading) */
	public Collection<Atom> getFactBase() {
		return factBase == null ? List.of() : factBase;
	}

	/** @return the loaded rules (empty before loading) */
	public Collection<FORule> getRuleBase() {
		return ruleBase == null ? List.of() : ruleBase;
	}

	/** @return the loaded queries (empty before loading) */
	public Collection<FOQuery> getQueries() {
		return queries == null ? List.of() : queries;
	}

	private static DlgpReader.Content read(String path) {
		try {
			return DlgpReader.read(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
