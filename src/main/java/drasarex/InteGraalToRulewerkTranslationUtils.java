package drasarex;

import fr.boreal.backward_chaining.evaluators.RewritingOutput;
import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.rule.api.FORule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.semanticweb.rulewerk.core.model.api.Conjunction;
import org.semanticweb.rulewerk.core.model.api.Fact;
import org.semanticweb.rulewerk.core.model.api.PositiveLiteral;
import org.semanticweb.rulewerk.core.model.api.Rule;
import org.semanticweb.rulewerk.core.model.api.Term;
import org.semanticweb.rulewerk.core.model.implementation.Expressions;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;

/**
 * Translates InteGraal stand-in objects into Rulewerk ones. InteGraal variables become universal
 * variables (existential ones in a rule head), other terms abstract constants.
 */
public class InteGraalToRulewerkTranslationUtils {

	/** Numbers the head predicates of converted UCQs, so that they never clash within a JVM. */
	private static final AtomicInteger UCQ_COUNTER = new AtomicInteger();

	public static List<Rule> convertRules(Collection<FORule> rules) {
		return rules.stream().map(InteGraalToRulewerkTranslationUtils::convertRule).toList();
	}

	/**
	 * Variables of the head that are not in the body become existential.
	 */
	private static Rule convertRule(FORule rule) {
		Set<String> bodyVariables = rule.body().stream().flatMap(a -> a.terms().stream())
				.filter(t -> t.isVariable()).map(t -> t.label()).collect(Collectors.toSet());
		List<PositiveLiteral> head = rule.head().stream().map(a -> convertAtom(a, bodyVariables)).toList();
		return Expressions.makePositiveLiteralsRule(Expressions.makePositiveConjunction(head),
				convertConjunction(rule.body()));
	}

	/**
	 * @throws IllegalArgumentException if an atom holds a variable
	 */
	public static List<Fact> convertFacts(Collection<Atom> facts) {
		return facts.stream().map(a -> Expressions.makeFact(a.predicate(), convertTerms(a.terms(), null))).toList();
	}

	public static PositiveLiteral convertAtom(Atom atom) {
		return convertAtom(atom, null);
	}

	/**
	 * Per rewriting output, in iteration order, one rule per CQ of its rewritings. The rules of one
	 * output share a fresh head predicate over each CQ's answer tuple, so their union answers the
	 * output's query and the first rule's query literal (the query's own CQ) asks it.
	 */
	public static Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> convertUCQQueries(
			Iterable<RewritingOutput> rewritings) {
		Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> result = new LinkedHashMap<>();
		for (RewritingOutput output : rewritings) {
			String headPredicate = "brunner_ucq_" + UCQ_COUNTER.incrementAndGet();
			List<GraalConjunctiveQueryToRule> rules = new ArrayList<>();
			for (FOQuery cq : output.rewritings()) {
				rules.add(new GraalConjunctiveQueryToRule(headPredicate, convertTerms(cq.answerVariables(), null),
						convertConjunction(cq.atoms())) {});
			}
			result.put(output, rules);
		}
		return result;
	}

	private static Conjunction<PositiveLiteral> convertConjunction(List<Atom> atoms) {
		return Expressions.makePositiveConjunction(atoms.stream().map(a -> convertAtom(a, null)).toList());
	}

	/**
	 * A variable not in universalVariables (when given) becomes existential.
	 */
	private static PositiveLiteral convertAtom(Atom atom, Set<String> universalVariables) {
		return Expressions.makePositiveLiteral(atom.predicate(), convertTerms(atom.terms(), universalVariables));
	}

	private static List<Term> convertTerms(List<fr.boreal.model.logicalElements.api.Term> terms,
			Set<String> universalVariables) {
		return terms.stream().map(t -> convertTerm(t, universalVariables)).toList();
	}

	private static Term convertTerm(fr.boreal.model.logicalElements.api.Term term, Set<String> universalVariables) {
		if (!term.isVariable()) {
			return Expressions.makeAbstractConstant(term.label());
		}
		if (universalVariables == null || universalVariables.contains(term.label())) {
			return Expressions.makeUniversalVariable(term.label());
		}
		return Expressions.makeExistentialVariable(term.label());
	}
}
