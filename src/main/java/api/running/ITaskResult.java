package api.running;

import java.io.Serializable;

/**
 * One measure taken while running a task; forks serialize them for the runner.
 */
public interface ITaskResult extends Serializable {

}
