package measure;

/**
 * Tells setup operations apart from the measured execution.
 */
public enum MeasureContext {
	SETUP, EXECUTION
}
