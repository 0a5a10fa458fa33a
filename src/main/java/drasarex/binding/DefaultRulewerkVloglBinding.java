/*
 * Turns a task into a rulewerk-vlog service. The InputInterpreter helpers check the service key,
 * build the InteGraal input scenario and read the task's timeout conditions. Those conditions
 * become the algorithm parameters, and the tool.service value picks which concrete service
 * receives both.
 */
package drasarex.binding;

import api.definition.ITask;
import api.running.IService;
import api.running.IToolBinding;

import drasarex.services.concrete.KBChaseRulewerkVLog;
import drasarex.services.concrete.OMQA_RewritingInteGraal_QARulewerk_Parallel;

import fr.boreal.component_builder.AlgorithmParameters;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;

import menu.RulewerkVLogKeywords.Service;

import tools.utils.InputInterpreter;

import utils.ExperimentTimeoutConditions;

/**
 * Creates the rulewerk-vlog service named by the task's tool.service value.
 */
public class DefaultRulewerkVloglBinding implements IToolBinding {

	/**
	 * @throws IllegalArgumentException if tool.service is missing or names no known service
	 */
	@Override
	public IService createServiceFrom(ITask task) {
		// Runs first, so the service key is checked before the scenario or the conditions are
		// read.
		InputInterpreter.checkServiceKeyAndValue(task);
		IInputDataScenario scenario = InputInterpreter.translateInputDataScenarioFor(task);
		ExperimentTimeoutConditions conditions = InputInterpreter.getExperimentTimeoutConditionsFor(task);
		// Both services get the same parameters: the task timeout and the rank from the experiment
		// conditions.
		IAlgorithmParameters parameters = new AlgorithmParameters(conditions.taskTimeout(), conditions.taskRank());
		// The switch expression has no default, so it must cover every Service constant; adding a
		// constant to Service stops compilation until a case is added here.
		return switch (InputInterpreter.getServiceTypeFor(task, Service.class)) {
			case KBChaseRulewerkVLog -> new KBChaseRulewerkVLog(scenario, parameters);
			case OMQA_RewritingInteGraal_QARulewerk_Parallel -> new OMQA_RewritingInteGraal_QARulewerk_Parallel(scenario, parameters);
		};
	}
}
