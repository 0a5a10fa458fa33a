package drasarex.services;

import fr.boreal.component_builder.ComponentBuilder;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.model.query.api.FOQuery;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.semanticweb.rulewerk.core.model.api.PositiveLiteral;
import org.semanticweb.rulewerk.core.model.api.Rule;
import org.semanticweb.rulewerk.core.reasoner.KnowledgeBase;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;
import org.semanticweb.rulewerk.reasoner.vlog.VLogReasoner;

import drasarex.InteGraalToRulewerkTranslationUtils;

import tools.service.AbstractService;

/**
 * Base of the rulewerk-vlog services: InteGraal reads the files, the content is converted to
 * Rulewerk and VLog reasons over a Rulewerk knowledge base.
 */
public abstract class AbstractRulewerkVLogOMQAService extends AbstractService<IInputDataScenario, IAlgorithmParameters> {

	protected ComponentBuilder builder;

	protected List<Rule> convertedRuleWerkRules = new ArrayList<>();

	protected Collection<GraalConjunctiveQueryToRule> convertedRuleWerkQueries = new ArrayList<>();

	protected KnowledgeBase kb = new KnowledgeBase();

	/** Null until the first reason() call. */
	protected VLogReasoner reasoner;

	public AbstractRulewerkVLogOMQAService(IInputDataScenario s, IAlgorithmParameters p) {
		super(s, p);
		this.builder = new ComponentBuilder(s, p);
	}

	protected void convertAllRules() {
		this.convertedRuleWerkRules = InteGraalToRulewerkTranslationUtils.convertRules(this.builder.getRuleBase());
	}

	/**
	 * Loads the fact base from its file, then adds its facts to the knowledge base.
	 */
	protected void kbDataLoading() {
		this.builder.trySetFactBase();
		this.kb.addStatements(InteGraalToRulewerkTranslationUtils.convertFacts(this.builder.getFactBase()));
	}

	protected void kbRuleLoading() {
		this.kb.addStatements(this.convertedRuleWerkRules);
	}

	protected void kbQueryAsRuleLoading() {
		this.convertedRuleWerkQueries.forEach(q -> this.kb.addStatement(q.getRule()));
	}

	protected void loadAndSetQueries() {
		this.builder.trySetQueryBase();
	}

	protected Collection<FOQuery> queries() {
		return this.builder.getQueries();
	}

	/**
	 * Closes the previous reasoner, if any, then loads the knowledge base into a fresh VLog reasoner
	 * and reasons, within the tool timeout (seconds, none if null).
	 *
	 * @throws UncheckedIOException if VLog fails
	 */
	protected void reason() {
		if (this.reasoner != null) {
			this.reasoner.close();
		}
		this.reasoner = new VLogReasoner(this.kb);
		this.reasoner.setReasoningTimeout(this.inputAlgorithmParameters.getTimeout());
		try {
			if (!this.reasoner.reason()) {
				LOG.warn("VLog reasoning timed out; query answers may be incomplete");
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The number of certain answers (those without nulls) of q; reason() must have run.
	 */
	protected long countQueryAnswers(FOQuery q) {
		return this.reasoner.countQueryAnswers(getPositiveLiteralQueryFor(q), false).getCount();
	}

	/**
	 * The literal whose answers are those of q; here that of an atomic query's single atom.
	 */
	protected PositiveLiteral getPositiveLiteralQueryFor(FOQuery q) {
		return InteGraalToRulewerkTranslationUtils.convertAtom(q.atoms().get(0));
	}

	@Override
	protected void close() throws Exception {
		if (this.reasoner != null) {
			this.reasoner.close();
		}
	}
}
