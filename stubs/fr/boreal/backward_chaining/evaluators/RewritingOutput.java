// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.backward_chaining.evaluators;

import java.util.Collection;

import fr.boreal.model.query.api.FOQuery;

/** The rewritings of a query: the query itself first, then the others in the order found. */
public record RewritingOutput(FOQuery query, Collection<FOQuery> rewritings) {
}
