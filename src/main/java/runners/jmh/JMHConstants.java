package runners.jmh;

import runners.jmh.running.JMHTaskRunner;

public class JMHConstants {

	/** The annotated class whose benchmark JMH runs for every task */
	public static final Class<?> JMH_SINGLE_ANNOTATED_RUNNING_CLASS = JMHTaskRunner.class;

}
