package constants;

/**
 * The runners that execution parameters are written for.
 */
public enum RunnersConstants {

	JMH;

}
