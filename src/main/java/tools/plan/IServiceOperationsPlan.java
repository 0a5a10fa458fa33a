/*
 * Contract for a tool's plan: setup and main operations, each added with its metadata as a
 * LabeledOperation and read back in the order it was added.
 */
package tools.plan;

import java.util.List;
import java.util.concurrent.Callable;

import measure.LabeledOperation;

import tools.service.metadata.IOperationMetadata;

public interface IServiceOperationsPlan {

  List<LabeledOperation> getOperations();

  public List<LabeledOperation> getSetupOperations();

  void setupCallable(IOperationMetadata description, Callable<?> operation);

  void setupRunnable(IOperationMetadata description, Runnable operation);

  void addCallable(IOperationMetadata description, Callable<?> operation);

  void addRunnable(IOperationMetadata description, Runnable operation);
}
