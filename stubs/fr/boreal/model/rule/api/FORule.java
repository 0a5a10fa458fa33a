// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.model.rule.api;

import java.util.List;

import fr.boreal.model.logicalElements.api.Atom;

/** An existential rule {@code head :- body}; head-only variables are existential. */
public record FORule(List<Atom> body, List<Atom> head) {
}
