// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.component_builder;

import fr.boreal.component_builder.api.IAlgorithmParameters;

/** Timeout (seconds) and rank; either may be null for unbounded. */
public class AlgorithmParameters implements IAlgorithmParameters {

	private final Integer timeout;
	private final Integer rank;

	/**
	 * @param timeout timeout in seconds, or null
	 * @param rank maximal number of breadth-first steps, or null
	 */
	public AlgorithmParameters(Integer timeout, Integer rank) {
		this.timeout = timeout;
		this.rank = rank;
	}

	@Override
	public Integer getTimeout() {
		return timeout;
	}

	@Override
	public Integer getRank() {
		return rank;
	}

	@Override
	public String toString() {
		return "AlgorithmParameters[timeout=" + timeout + ", rank=" + rank + "]";
	}
}
