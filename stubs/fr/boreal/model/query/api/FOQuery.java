// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.model.query.api;

import java.util.List;

import fr.boreal.model.logicalElements.api.Atom;
import fr.boreal.model.logicalElements.api.Term;

/** A conjunctive query: answer terms and a conjunction of atoms. */
public record FOQuery(List<Term> answerVariables, List<Atom> atoms) {
}
