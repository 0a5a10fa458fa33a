package tools.plan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import measure.LabeledOperation;

import tools.service.metadata.IOperationMetadata;

/**
 * A tool's service plan defines a set of operations that will be executed by the runner
 * There are two kind of operations :
 *  - Setup operations
 *  - Operations, each of them recorded or not
 */
public class ServiceOperationsPlan implements IServiceOperationsPlan {
  /**
   * Each label number is the size of its list plus one at the time of adding, so setup and main
   * operations are each numbered 1, 2, 3 in order.
   */
  List<LabeledOperation> setup = new ArrayList<>();

  List<LabeledOperation> operations = new ArrayList<>();

  @Override
  public void setupCallable(IOperationMetadata description, Callable<?> operation) {
    this.setup.add(new LabeledOperation(setup.size()+1, description.description(), description.serializationKey(), operation, true));
  }

  @Override
  public void setupRunnable(IOperationMetadata description, Runnable operation) {
    this.setup.add(new LabeledOperation(setup.size()+1, description.description(), description.serializationKey(), operation, true));
  }

  @Override
  public void addCallable(IOperationMetadata description, Callable<?> operation) {
    this.operations.add(new LabeledOperation(operations.size()+1, description.description(), description.serializationKey(), operation, true));
  }

  /**
   * record=false keeps the operation in the plan but marks it as not recorded.
   */
  public void addC(IOperationMetadata description, Callable<?> operation, boolean record) {
    this.operations.add(new LabeledOperation(operations.size()+1, description.description(), description.serializationKey(), operation, record));
  }

  public void add(IOperationMetadata description, String serialization_key, Runnable operation) {
    this.operations.add(new LabeledOperation(operations.size()+1, description.description(), serialization_key, operation, true));
  }

  @Override
  public void addRunnable(IOperationMetadata description, Runnable operation) {
    this.operations.add(new LabeledOperation(operations.size()+1, description.description(), description.serializationKey(), operation, true));
  }

  public void add(IOperationMetadata description, Runnable operation, boolean record) {
    this.operations.add(new LabeledOperation(operations.size()+1, description.description(), description.serializationKey(), operation, record));
  }

  /**
   * Returns the live list, so changes by callers change the plan.
   */
  @Override
  public List<LabeledOperation> getOperations() {
    return operations;
  }

  @Override
  public List<LabeledOperation> getSetupOperations() {
    return setup;
  }

  /**
   * Same list as getSetupOperations().
   */
  public List<LabeledOperation> getWarmupOperations() {
    return this.setup;
  }
}
