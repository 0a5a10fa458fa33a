// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.component_builder.api;

/** A scenario giving the paths of its fact, rule and query files. */
public interface IInputDataScenario {

	/** @return the fact file path, or null */
	String getFactbasePath();

	/** @return the rule file path, or null */
	String getRulebasePath();

	/** @return the query file path, or null */
	String getQuerybasePath();

	/** @param path the fact file path */
	void setFactbasePath(String path);

	/** @param path the rule file path */
	void setRulebasePath(String path);

	/** @param path the query file path */
	void setQuerybasePath(String path);
}
