// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.backward_chaining.evaluators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.logicalElements.api.Term;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.rule.api.FORule;

/**
 * Breadth-first UCQ rewriting of conjunctive queries with existential rules, by piece
 * unification: a piece (some atoms of a CQ) is unified with head atoms of one rule renamed apart
 * and replaced by the rule's body. A query variable unified with an existential variable has all
 * its atoms in the piece, and the class of an existential holds no constant, answer variable,
 * frontier variable or other existential. A new CQ is not kept when a kept CQ maps into it with
 * the answer tuple in place, so the rewriting stops once nothing more general appears, after
 * rank steps, or at the timeout.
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
						if (kept.stream().noneMatch(k -> mapsInto(k, rewriting))) {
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

	/** All one-step rewritings of cq with rule, one per piece unifier grown from each atom. */
	private List<FOQuery> rewriteWith(FOQuery cq, FORule original) {
		Map<Term, Term> renaming = renaming(original, cq);
		FORule rule = new FORule(substitute(original.body(), renaming::get), substitute(original.head(), renaming::get));
		Set<Term> existential = new HashSet<>(variables(rule.head()));
		existential.removeAll(variables(rule.body()));
		Set<Term> ruleVariables = new HashSet<>(renaming.values());
		List<FOQuery> out = new ArrayList<>();
		for (int i = 0; i < cq.atoms().size(); i++) {
			grow(cq, rule, existential, ruleVariables, new TreeSet<>(Set.of(i)), i, new HashMap<>(), out);
		}
		return out;
	}

	/**
	 * Unifies atom next of the piece with each head atom in turn; while a query variable unified
	 * with an existential occurs in an atom outside the piece, adds that atom and goes on, else
	 * adds the rewriting: the piece replaced by the body.
	 */
	private static void grow(FOQuery cq, FORule rule, Set<Term> existential, Set<Term> ruleVariables,
			SortedSet<Integer> piece, int next, Map<Term, Term> parent, List<FOQuery> out) {
		for (Atom head : rule.head()) {
			Map<Term, Term> unifier = unify(cq, cq.atoms().get(next), head, new HashMap<>(parent), ruleVariables);
			Set<Term> met = unifier == null ? null : metByExistentials(cq, unifier, existential, ruleVariables);
			if (met == null) {
				continue;
			}
			int missing = -1;
			for (int k = 0; k < cq.atoms().size() && missing < 0; k++) {
				if (!piece.contains(k) && cq.atoms().get(k).terms().stream().anyMatch(met::contains)) {
					missing = k;
				}
			}
			if (missing >= 0) {
				SortedSet<Integer> larger = new TreeSet<>(piece);
				larger.add(missing);
				grow(cq, rule, existential, ruleVariables, larger, missing, unifier, out);
				continue;
			}
			List<Atom> atoms = new ArrayList<>();
			for (int k = 0; k < cq.atoms().size(); k++) {
				if (k == piece.first()) {
					atoms.addAll(rule.body());
				} else if (!piece.contains(k)) {
					atoms.add(cq.atoms().get(k));
				}
			}
			List<Term> answer = cq.answerVariables().stream().map(t -> find(unifier, t)).toList();
			out.add(new FOQuery(answer, substitute(atoms, t -> find(unifier, t)).stream().distinct().toList()));
		}
	}

	/** Unifies a query atom with a head atom within parent; null when they do not unify. */
	private static Map<Term, Term> unify(FOQuery cq, Atom atom, Atom head, Map<Term, Term> parent,
			Set<Term> ruleVariables) {
		if (!atom.predicate().equals(head.predicate()) || atom.terms().size() != head.terms().size()) {
			return null;
		}
		for (int k = 0; k < atom.terms().size(); k++) {
			Term a = find(parent, atom.terms().get(k));
			Term b = find(parent, head.terms().get(k));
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

	/**
	 * The query variables in the class of an existential; null when such a class holds a
	 * constant, an answer variable or another rule variable (frontier or existential).
	 */
	private static Set<Term> metByExistentials(FOQuery cq, Map<Term, Term> parent, Set<Term> existential,
			Set<Term> ruleVariables) {
		Set<Term> terms = new HashSet<>(parent.keySet());
		terms.addAll(parent.values());
		Set<Term> met = new HashSet<>();
		for (Term e : existential) {
			for (Term t : terms) {
				if (t.equals(e) || !find(parent, t).equals(find(parent, e))) {
					continue;
				}
				if (!t.isVariable() || ruleVariables.contains(t) || cq.answerVariables().contains(t)) {
					return null;
				}
				met.add(t);
			}
		}
		return met;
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

	/** True when a homomorphism maps the atoms of from into those of to and its answers onto to's. */
	private static boolean mapsInto(FOQuery from, FOQuery to) {
		Map<Term, Term> image = new HashMap<>();
		return map(from.answerVariables(), to.answerVariables(), image) && mapAtoms(from.atoms(), 0, to.atoms(), image);
	}

	/** Extends image to map the atoms of from from index n on into the atoms of to, backtracking. */
	private static boolean mapAtoms(List<Atom> from, int n, List<Atom> to, Map<Term, Term> image) {
		if (n == from.size()) {
			return true;
		}
		for (Atom target : to) {
			Map<Term, Term> extended = new HashMap<>(image);
			if (target.predicate().equals(from.get(n).predicate()) && map(from.get(n).terms(), target.terms(), extended)
					&& mapAtoms(from, n + 1, to, extended)) {
				return true;
			}
		}
		return false;
	}

	/** Maps the terms onto the targets, position by position, within image; constants map to themselves. */
	private static boolean map(List<Term> terms, List<Term> targets, Map<Term, Term> image) {
		if (terms.size() != targets.size()) {
			return false;
		}
		for (int k = 0; k < terms.size(); k++) {
			Term t = terms.get(k);
			Term target = targets.get(k);
			if (!(t.isVariable() ? image.computeIfAbsent(t, v -> target) : t).equals(target)) {
				return false;
			}
		}
		return true;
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
}
