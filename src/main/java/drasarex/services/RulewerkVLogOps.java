/*
 * Supplies operation metadata for the rulewerk-vlog steps: InteGraal loading, conversion to
 * Rulewerk, registering facts, rules and query rules in the knowledge base, and VLog reasoning.
 */
package drasarex.services;

import tools.service.metadata.DefaultOperationMetadata;
import tools.service.metadata.IOperationMetadata;

/**
 * The steps of the rulewerk-vlog services, each wrapping its own DefaultOperationMetadata as in
 * CommonOps; every measure is recorded.
 */
public enum RulewerkVLogOps implements IOperationMetadata {

	/**
	 * The first argument becomes the metadata's serialization key, the second its description.
	 */
	LOAD_INTEGRAAL_RULES("rule_loading", "load rules from file with InteGraal"),
	LOAD_INTEGRAAL_QUERIES("query_loading", "load queries from file with InteGraal"),
	INTEGRAAL_TO_RULEWERK_RULE_CONVERSION("rule_conversion", "convert InteGraal rules to Rulewerk rules"),
	INTEGRAAL_TO_RULEWERK_UCQ_CONVERSION("ucq_conversion", "convert InteGraal UCQ rewritings to Rulewerk rules"),
	REGISTER_DATA_TO_KB("register_data", "add the facts to the Rulewerk knowledge base"),
	REGISTER_RULES_TO_KB("register_rules", "add the rules to the Rulewerk knowledge base"),
	REGISTER_QUERYRULES_TO_KB("register_query_rules", "add the query rules to the Rulewerk knowledge base"),
	/**
	 * Loading and reasoning share one measure, matching reason(), which both creates the VLog
	 * reasoner from the knowledge base and reasons.
	 */
	RULEWERK_COMPOUND_LOAD_AND_REASON("load_and_reason", "load the knowledge base into VLog and reason");

	/**
	 * Built once in the constructor, so each constant holds a single metadata object.
	 */
	private final DefaultOperationMetadata metadata;

	RulewerkVLogOps(String serializationKey, String description) {
		this.metadata = new DefaultOperationMetadata(serializationKey, description, true);
	}

	/**
	 * Returns the wrapped metadata object, not the enum constant itself.
	 */
	@Override
	public IOperationMetadata getMetadata() {
		return this.metadata;
	}
}
