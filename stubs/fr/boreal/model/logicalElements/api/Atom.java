// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.model.logicalElements.api;

import java.util.List;

/** An atom: a predicate applied to a list of terms. */
public record Atom(String predicate, List<Term> terms) {
}
