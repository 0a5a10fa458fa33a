/*
 * Builds a service whose timed work is declared by subclasses and then run and timed in fixed
 * phases. A subclass fills the shared operations plan from prepareServiceSpecificOperations
 * through the setup and operation helpers. beforeTrial calls that hook, then times the setup
 * entries under MeasureContext.SETUP. Each executeService call times the main entries under
 * MeasureContext.EXECUTION. Both phases append to one result list, which afterIteration prints and
 * getServiceResult returns. beforeTrial must run before executeService, because until then the
 * plan holds nothing to run.
 */
package tools.service;

import api.running.IService;
import api.running.ITaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import measure.MeasureContext;
import measure.OperationMeasurer;

import org.slf4j.Logger;

import runners.utils.StringUtils;

import tools.plan.IServiceOperationsPlan;
import tools.plan.ServiceOperationsPlan;
import tools.service.metadata.IOperationMetadata;

/**
 * Generic skeleton for developing services
 * @param <InputScenarioType> the type of the input scenario
 * @param <InputAlgorithmConfigurationType> the type of input algorithm parameters
 */
public abstract class AbstractService<InputScenarioType,InputAlgorithmConfigurationType> implements IService {

    /**
     * Filled only through the setup and operation helpers below; beforeTrial reads its setup
     * entries and executeService reads its main entries.
     */
    protected IServiceOperationsPlan operations;
    /**
     * Holds setup timings followed by the timings of every executeService call; nothing here
     * clears it, so each printout also shows earlier iterations.
     */
    protected List<ITaskResult> executionTimes;

    protected InputScenarioType inputDataScenario;
    protected InputAlgorithmConfigurationType inputAlgorithmParameters;

    protected static Logger LOG;

    public AbstractService(InputScenarioType ids, InputAlgorithmConfigurationType iap){
        this.inputDataScenario = ids;
        this.inputAlgorithmParameters = iap;
        this.operations = new ServiceOperationsPlan();
        this.executionTimes = new ArrayList<>();
    }

    @Override
    public final void beforeTrial() throws Exception {

        // Runs before the setup entries are read, because this hook is what places them in the
        // plan.
        prepareServiceSpecificOperations();
        LOG.info(
                "\n\n" + StringUtils.printBanner("TRIAL SETUP",0)
                + getInputDataScenario().toString()
                + getInputAlgorithmParameters().toString()
                );
        List<ITaskResult> setupResults = OperationMeasurer.measureExecutionTime(operations.getSetupOperations(), MeasureContext.SETUP);
        executionTimes.addAll(setupResults);
    }

    protected InputScenarioType getInputDataScenario() {
        return inputDataScenario;
    }

    protected InputAlgorithmConfigurationType getInputAlgorithmParameters() {
        return inputAlgorithmParameters;
    }

    /**
     * Final and empty, so subclasses cannot add per-iteration setup here.
     */
    @Override
    public final void beforeIteration() throws Exception {

    }

    @Override
    public void afterIteration() throws Exception {
        postProcessingIteration();
        printResults();
    }

    @Override
    public void afterTrial() throws Exception {
        postProcessingTrial();
        close();
    }

    protected void close() throws Exception {

    }

    @Override
    public void executeService() throws Exception {
        // Appends rather than replaces, so two iterations with three operations each leave setup
        // results plus six entries.
        executionTimes.addAll(
                OperationMeasurer.measureExecutionTime(operations.getOperations(), MeasureContext.EXECUTION)
        );
    }

    @Override
    public List<ITaskResult> getServiceResult() {
        // Returns the live list, not a copy, so later iterations keep adding to what a caller
        // already holds.
        return this.executionTimes;
    }

    protected void setup(IOperationMetadata description, Runnable operation) {
        this.operations.setupRunnable(description,operation);
    }

    protected void operation(IOperationMetadata description, Callable<?> operation) {
        this.operations.addCallable(description,operation);
    }

    /**
     * Does the same as the Runnable overload of operation; the distinct name lets a caller pick
     * Runnable when a lambda would fit both Callable and Runnable.
     */
    protected void operationRunnable(IOperationMetadata description, Runnable operation) {
        this.operations.addRunnable(description,operation);
    }

    protected void operation(IOperationMetadata description, Runnable operation) {
        this.operations.addRunnable(description,operation);
    }


    protected abstract void prepareServiceSpecificOperations() throws Exception;

    protected void postProcessingTrial() {
    }

    protected void postProcessingIteration() {

    }

    /**
     * Prints everything gathered so far, including the setup timings from beforeTrial.
     */
    private void printResults() {
        LOG.info(StringUtils.buildBoxedLogMessage("ITERATION RUNNING TIMES",0));
        executionTimes.forEach((measure) -> LOG.info(measure.toString()));
    }


}
