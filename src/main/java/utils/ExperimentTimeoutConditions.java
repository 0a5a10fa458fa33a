package utils;

/**
 * The {@link ExperimentTimeoutConditions} class encapsulates the timeout and rank conditions
 * for an experiment. It holds the task timeout and task rank, which may be null if not provided.
 *
 * @param taskTimeout The timeout for the task, may be null.
 * @param taskRank    The rank for the task, may be null.
 */
public record ExperimentTimeoutConditions(
        Integer taskTimeout,
        Integer taskRank
) {
}
