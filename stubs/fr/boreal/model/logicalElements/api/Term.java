// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.model.logicalElements.api;

/**
 * A term: a variable when its label starts with an upper-case letter or {@code _},
 * a constant otherwise.
 */
public record Term(String label) {

	/** @return true when this term is a variable */
	public boolean isVariable() {
		return !label.isEmpty() && (Character.isUpperCase(label.charAt(0)) || label.charAt(0) == '_');
	}
}
