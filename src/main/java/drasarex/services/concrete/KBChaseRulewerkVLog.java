/*
 * Sets up a chase-based reasoning service by registering its steps in order: load the rule base,
 * convert every rule to Rulewerk, register the data and then the rules with the knowledge base.
 * The first four steps go through setup, and the compound load-and-reason step goes through
 * operationRunnable.
 */
package drasarex.services.concrete;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;

import org.slf4j.LoggerFactory;

import drasarex.services.AbstractRulewerkVLogOMQAService;
import drasarex.services.RulewerkVLogOps;

public class KBChaseRulewerkVLog extends AbstractRulewerkVLogOMQAService {

	public KBChaseRulewerkVLog(IInputDataScenario s, IAlgorithmParameters p) {
		super(s, p);
		// LOG is a static field also assigned by other services, so each construction points it at
		// this class's logger.
		LOG = LoggerFactory.getLogger(KBChaseRulewerkVLog.class);
	}

	@Override
	public void prepareServiceSpecificOperations() {
		
		setup(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, this.builder::trySetRuleBase);

		/*
		 * CONVERTING THE RULES TO RULEWERK
		 */
		setup(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_RULE_CONVERSION, () -> convertAllRules());

		/*
		 * SETTING UP REASONER
		 */
		setup(RulewerkVLogOps.REGISTER_DATA_TO_KB, () -> kbDataLoading());
		setup(RulewerkVLogOps.REGISTER_RULES_TO_KB, () -> kbRuleLoading());

		// Reasoning is registered after the data and rules are registered, so it runs over the
		// full knowledge base.
		operationRunnable(RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON, () -> reason());

	}


}
