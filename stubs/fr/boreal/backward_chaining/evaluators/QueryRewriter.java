// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.backward_chaining.evaluators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.logicalElements.api.Term;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.rule.api.FORule;

/**
 * Breadth-first UCQ rewriting of conjunctive queries with existential rules,
 * one query atom unified with one rule head atom at a time.
 */
public class QueryRewriter {

	private final Collection<FOQuery> queries;
	private final Map<String, List<FORule>> rules;
	private final IAlgorithmParameters parameters;
	private int fresh;

	/**
	 * @param queries the queries to rewrite
	 * @param rules the rules indexed by head predicate
	 * @param parameters the timeout (seconds) and rank (steps); null values are unbounded
	 */
	public QueryRewriter(Collection<FOQuery> queries, Map<String, List<FORule>> rules,
			IAlgorithmParameters parameters) {
		this.queries = queries;
		this.rules = rules;
		this.parameters = parameters;
	}

	/** @return one output per query, in the order of the queries */
	public Collection<RewritingOutput> batchEvaluate() {
		long start = System.nanoTime();
		Integer timeout = parameters.getTimeout();
		long limit = timeout == null ? Long.MAX_VALUE : timeout * 1_000_000_000L;
		List<RewritingOutput> outputs = new ArrayList<>();
		for (FOQuery query : queries) {
			outputs.add(new RewritingOutput(query, rewrite(query, start, limit)));
		}
		return outputs;
	}

	/** Rewrites step by step until fixpoint, rank or timeout; the query comes first. */
	private List<FOQuery> rewrite(FOQuery query, long start, long limit) {
		List<FOQuery> kept = new ArrayList<>(List.of(query));
		Set<FOQuery> seen = new HashSet<>(Set.of(canonical(query)));
		List<FOQuery> frontier = List.of(query);
		Integer rank = parameters.getRank();
		for (int step = 0; !frontier.isEmpty() && (rank == null || step < rank); step++) {
			List<FOQuery> found = new ArrayList<>();
			for (FOQuery cq : frontier) {
				if (System.nanoTime() - start >= limit) {
					return kept;
				}
				Set<FORule> relevant = new LinkedHashSet<>();
				cq.atoms().forEach(a -> relevant.addAll(rules.getOrDefault(a.predicate(), List.of())));
				for (FORule rule : relevant) {
					for (FOQuery rewriting : rewriteWith(cq, rule)) {
						if (seen.add(canonical(rewriting))) {
							kept.add(rewriting);
							found.add(rewriting);
						}
					}
				}
			}
			frontier = found;
		}
		return kept;
	}

	/** All one-step rewritings of cq with rule, one per unifiable (atom, head atom) pair. */
	private List<FOQuery> rewriteWith(FOQuery cq, FORule original) {
		Map<Term, Term> renaming = renaming(original, cq);
		FORule rule = new FORule(substitute(original.body(), renaming::get), substitute(original.head(), renaming::get));
		Set<Term> existential = new HashSet<>(variables(rule.head()));
		existential.removeAll(variables(rule.body()));
		Set<Term> ruleVariables = new HashSet<>(renaming.values());
		List<FOQuery> out = new ArrayList<>();
		for (int i = 0; i < cq.atoms().size(); i++) {
			for (Atom head : rule.head()) {
				Map<Term, Term> unifier = unify(cq, cq.atoms().get(i), head, existential, ruleVariables);
				if (unifier == null) {
					continue;
				}
				List<Atom> atoms = new ArrayList<>();
				for (int k = 0; k < cq.atoms().size(); k++) {
					atoms.addAll(k == i ? rule.body() : List.of(cq.atoms().get(k)));
				}
				List<Term> answer = cq.answerVariables().stream().map(t -> find(unifier, t)).toList();
				out.add(new FOQuery(answer, substitute(atoms, t -> find(unifier, t)).stream().distinct().toList()));
			}
		}
		return out;
	}

	/**
	 * Unifies a query atom with a head atom; null when they do not unify or when an
	 * existential variable meets a constant, an answer variable or a variable occurring
	 * elsewhere in the query.
	 */
	private static Map<Term, Term> unify(FOQuery cq, Atom atom, Atom head, Set<Term> existential,
			Set<Term> ruleVariables) {
		if (!atom.predicate().equals(head.predicate()) || atom.terms().size() != head.terms().size()) {
			return null;
		}
		Map<Term, Term> parent = new HashMap<>();
		for (int k = 0; k < atom.terms().size(); k++) {
			Term t = atom.terms().get(k);
			Term h = head.terms().get(k);
			if (existential.contains(h)
					&& (!t.isVariable() || cq.answerVariables().contains(t) || occurrences(cq, t) != 1)) {
				return null;
			}
			Term a = find(parent, t);
			Term b = find(parent, h);
			if (a.equals(b)) {
				continue;
			}
			int pa = priority(a, cq, ruleVariables);
			int pb = priority(b, cq, ruleVariables);
			if (pa == 3 && pb == 3) {
				return null;
			}
			if (pa > pb) {
				parent.put(b, a);
			} else {
				parent.put(a, b);
			}
		}
		return parent;
	}

	/** Which term should represent a class: constant, answer variable, query variable, rule variable. */
	private static int priority(Term t, FOQuery cq, Set<Term> ruleVariables) {
		if (!t.isVariable()) {
			return 3;
		}
		if (cq.answerVariables().contains(t)) {
			return 2;
		}
		return ruleVariables.contains(t) ? 0 : 1;
	}

	private static Term find(Map<Term, Term> parent, Term t) {
		while (parent.containsKey(t)) {
			t = parent.get(t);
		}
		return t;
	}

	private static int occurrences(FOQuery cq, Term t) {
		int n = 0;
		for (Atom a : cq.atoms()) {
			for (Term u : a.terms()) {
				n += u.equals(t) ? 1 : 0;
			}
		}
		return n;
	}

	/** Maps every rule variable to a fresh variable {@code V_n} not used in cq. */
	private Map<Term, Term> renaming(FORule rule, FOQuery cq) {
		Set<Term> used = new HashSet<>(cq.answerVariables());
		cq.atoms().forEach(a -> used.addAll(a.terms()));
		Set<Term> ruleVariables = variables(rule.body());
		ruleVariables.addAll(variables(rule.head()));
		Map<Term, Term> renaming = new HashMap<>();
		for (Term v : ruleVariables) {
			Term name;
			do {
				name = new Term("V_" + ++fresh);
			} while (used.contains(name));
			renaming.put(v, name);
		}
		return renaming;
	}

	private static Set<Term> variables(List<Atom> atoms) {
		Set<Term> variables = new LinkedHashSet<>();
		atoms.forEach(a -> a.terms().stream().filter(Term::isVariable).forEach(variables::add));
		return variables;
	}

	/** Applies f to the variables of the atoms (constants are kept). */
	private static List<Atom> substitute(List<Atom> atoms, UnaryOperator<Term> f) {
		return atoms.stream().map(a -> new Atom(a.predicate(),
				a.terms().stream().map(t -> t.isVariable() ? f.apply(t) : t).toList())).toList();
	}

	/** The query with its variables renamed in order of first appearance, answer variables first. */
	private static FOQuery canonical(FOQuery q) {
		Map<Term, Term> names = new LinkedHashMap<>();
		q.answerVariables().forEach(t -> name(t, names));
		q.atoms().forEach(a -> a.terms().forEach(t -> name(t, names)));
		return new FOQuery(q.answerVariables().stream().map(t -> names.getOrDefault(t, t)).toList(),
				substitute(q.atoms(), names::get));
	}

	private static void name(Term t, Map<Term, Term> names) {
		if (t.isVariable() && !names.containsKey(t)) {
			names.put(t, new Term("_" + names.size()));
		}
	}
}
