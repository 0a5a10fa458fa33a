// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.component_builder.api;

/** Bounds for an algorithm; null means unbounded. */
public interface IAlgorithmParameters {

	/** @return the timeout in seconds, or null */
	Integer getTimeout();

	/** @return the maximal number of breadth-first steps, or null */
	Integer getRank();
}
