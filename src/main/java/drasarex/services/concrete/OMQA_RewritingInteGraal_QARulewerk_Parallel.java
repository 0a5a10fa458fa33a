/*
 * Answers queries over an ontology by rewriting each query with the InteGraal rewriter, converting
 * every rewriting into Rulewerk query rules, and evaluating those rules over the data with the
 * Rulewerk reasoner. Setup steps are registered in a fixed order because each step writes a field
 * that the next one reads: the rewriter, then rewriting_result, then query_conversion_map. After
 * the data and query rules are registered, one reasoning runnable is added, along with one
 * answer-counting callable per query. getPositiveLiteralQueryFor maps an original query back to
 * its converted literal.
 */
package drasarex.services.concrete;

import fr.boreal.backward_chaining.evaluators.QueryRewriter;
import fr.boreal.backward_chaining.evaluators.RewritingOutput;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.model.query.api.FOQuery;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.semanticweb.rulewerk.core.model.api.PositiveLiteral;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;
import org.slf4j.LoggerFactory;

import drasarex.InteGraalToRulewerkTranslationUtils;
import drasarex.services.AbstractRulewerkVLogOMQAService;
import drasarex.services.RulewerkVLogOps;

import tools.service.CommonOps;

public class OMQA_RewritingInteGraal_QARulewerk_Parallel extends AbstractRulewerkVLogOMQAService {

	/**
	 * Null until buildRew runs; rewriteAllQueries needs it.
	 */
	private QueryRewriter rewriter;

	/**
	 * Written by rewriteAllQueries and read by convertUCQQueries.
	 */
	private Iterable<RewritingOutput> rewriting_result;

	/**
	 * Each rewriting output maps to the Rulewerk rules converted from it, keeping the per-query
	 * grouping that getPositiveLiteralQueryFor relies on.
	 */
	private Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> query_conversion_map;

	static {
		// Runs once, at class load, and sets the static LOG that this class shares with other
		// services.
		LOG = LoggerFactory.getLogger(OMQA_RewritingInteGraal_QARulewerk_Parallel.class);
	}

	public OMQA_RewritingInteGraal_QARulewerk_Parallel(IInputDataScenario s, IAlgorithmParameters p) {
		super(s, p);
	}

	@Override
	public void prepareServiceSpecificOperations() {
		/*
		 * LOAD THE RULES AND QUERIES
		 */
		operations.setupRunnable(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, this.builder::trySetRuleBase);
		operations.setupRunnable(CommonOps.COMPILE_RULES, this.builder::tryCompileRuleset);
		operations.setupRunnable(RulewerkVLogOps.LOAD_INTEGRAAL_QUERIES, () -> loadAndSetQueries());

		/*
		 * BUILD REWRITER AND REWRITE
		 */
		operations.setupRunnable(CommonOps.BUILD_REWRITER, this::buildRew);
		operations.setupRunnable(CommonOps.QUERY_REWRITING, this::rewriteAllQueries);

		/*
		 * CONVERT QUERIES
		 */
		operations.setupRunnable(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_UCQ_CONVERSION, this::convertUCQQueries);

		/*
		 * SETTING UP REASONER
		 */
		operations.setupRunnable(RulewerkVLogOps.REGISTER_DATA_TO_KB, () -> kbDataLoading());
		operations.setupRunnable(RulewerkVLogOps.REGISTER_QUERYRULES_TO_KB, () -> kbQueryAsRuleLoading());

		operations.addRunnable(RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON, () -> reason());

		// Called right away rather than registered, because queries() is iterated on the next
		// line.
		this.builder.trySetQueryBase();
		// Adds one evaluation callable per query. Each one counts answers only when it is run,
		// after the setup steps have filled query_conversion_map.
		queries().forEach(q -> operations.addCallable(CommonOps.QUERY_EVALUATION, () -> countQueryAnswers(q)));
	}

	protected void buildRew() {
		this.rewriter = this.builder.buildOrGetRewriter();
	}

	protected void rewriteAllQueries() {
		this.rewriting_result = this.rewriter.batchEvaluate();
	}

	protected void convertUCQQueries() {
		this.query_conversion_map = InteGraalToRulewerkTranslationUtils.convertUCQQueries(this.rewriting_result);
		// Flattens every group into convertedRuleWerkQueries, while the map itself keeps the
		// grouping.
		for (Collection<GraalConjunctiveQueryToRule> rules : this.query_conversion_map.values()) {
			this.convertedRuleWerkQueries.addAll(rules);
		}
	}

	@Override
	protected PositiveLiteral getPositiveLiteralQueryFor(FOQuery q) {
		// Scans keys linearly because the map is keyed by RewritingOutput rather than by query;
		// the first key whose query equals q wins.
		for (RewritingOutput key : this.query_conversion_map.keySet()) {
			if (key.query().equals(q)) {
				List<GraalConjunctiveQueryToRule> rulewerk_rew = this.query_conversion_map.get(key);
				// Only the query literal of the first converted rule is returned; an empty list
				// makes get(0) throw IndexOutOfBoundsException.
				return rulewerk_rew.get(0).getQuery();
			}
		}
		// Reached when no rewriting output's query equals q.
		return null;
	}
}
