/*
 * Lifecycle hooks around trials and iterations, each a no-op by default; only getServiceResult
 * must be implemented.
 */
package api.running;

import java.util.List;

public interface IService {
	public default void beforeTrial() throws Exception {};

	public default void beforeIteration() throws Exception {};

	public default void executeService() throws Exception {};

	public default void afterTrial() throws Exception {};

	public default void afterIteration() throws Exception {};
	
	List<ITaskResult> getServiceResult();

}
