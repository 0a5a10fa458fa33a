package runners.jmh.serializers;

import api.running.ITaskResult;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the measures of each fork in a folder of its own under ./jmh-results/.
 */
public interface IJMH_SerializationFolderManager {

	/**
	 * Creates the folder of a new fork and returns its number.
	 */
	int startNewTrial() throws IOException;

	void serializeIterationMeasures(List<ITaskResult> measures) throws IOException;

}
