// Stand-in for InteGraal, written for this project (not the InteGraal library).
package fr.boreal.component_builder;

import fr.boreal.component_builder.api.IInputDataScenario;

/** A named scenario; its paths start null. */
public class InputDataScenario implements IInputDataScenario {

	private final String name;
	private String factbasePath;
	private String rulebasePath;
	private String querybasePath;

	/** @param name the scenario name */
	public InputDataScenario(String name) {
		this.name = name;
	}

	@Override
	public String getFactbasePath() {
		return factbasePath;
	}

	@Override
	public String getRulebasePath() {
		return rulebasePath;
	}

	@Override
	public String getQuerybasePath() {
		return querybasePath;
	}

	@Override
	public void setFactbasePath(String path) {
		factbasePath = path;
	}

	@Override
	public void setRulebasePath(String path) {
		rulebasePath = path;
	}

	@Override
	public void setQuerybasePath(String path) {
		querybasePath = path;
	}

	@Override
	public String toString() {
		return "InputDataScenario[name=" + name + ", facts=" + factbasePath + ", rules=" + rulebasePath
				+ ", queries=" + querybasePath + "]";
	}
}
