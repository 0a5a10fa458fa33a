/*
 * Lists the standard operation names that services pass to the setup and operation helpers. Each
 * constant wraps one DefaultOperationMetadata built at class load. Callers read the key,
 * description and record flag through the interface's default methods, which all go through
 * getMetadata.
 */
package tools.service;

import tools.service.metadata.DefaultOperationMetadata;
import tools.service.metadata.IOperationMetadata;

public enum CommonOps implements IOperationMetadata {

    FACTBASE_LOADING("data_loading","load data from file"),
    RULE_LOADING("rule_loading","load rules from file"),
    QUERY_LOADING("query_loading","load queries from file"),
    KB_LOADING("KB_loading","knowledge base loading"),
    BUILD_CHASE("build_chase","build chase object"),
    BUILD_REWRITER("build_query_rewriter","build query rewriter object"),
    BUILD_QUERY_EVALUATOR("build_query_evaluator","build query evaluator object"),
    BUILD_EXPLANATOR("build_explanator","build an explanator object"),
    EXECUTE_CHASE("execute_chase","run the chase"),
    ENCODE_DATA("encode_data","compute encoding of input data"),
    QUERY_EVALUATION("query_evaluation","evaluate query"),
    /**
     * Shares the key query_evaluation with QUERY_EVALUATION; the two differ only in description,
     * and likewise BATCH_QUERY_REWRITING shares query_rewriting.
     */
    BATCH_QUERY_EVALUATION("query_evaluation","evaluate a batch of queries"),
    COMPILE_RULES("compile_rules","compile a set of rules"),
    QUERY_REWRITING("query_rewriting","rewriting a single query"),
    BATCH_QUERY_REWRITING("query_rewriting","rewriting a batch of queries"),
    EXPLAIN_FACT("fact_explanation","explaining a single fact"),
    EXPLAIN_QUERY("query_explanation","explain a single fact"),
    BUILD_GCNF_DICTIONARY("build_GCNF","build a GCNF formula from entailment graph");


    /**
     * Built once per constant in the constructor; holds the values the interface accessors return.
     */
    private final DefaultOperationMetadata metadata;

    CommonOps(String serializationKey,String description,boolean recordTheMeasureTakenForThisOperation) {
        this.metadata = new DefaultOperationMetadata(serializationKey,description,recordTheMeasureTakenForThisOperation);
    }

    /**
     * Sets the record flag to true; every constant above uses this form.
     */
    CommonOps(String serializationKey,String description) {
        this(serializationKey,description,true);
    }

    @Override
    public IOperationMetadata getMetadata() {
        return this.metadata;
    }
}
