/*
 * Sets the inherited name and logger, and stores whatever content writeToFile receives.
 */
package export;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.LoggerFactory;

/**
 * Writes each task's measure document to folder/taskID.xml.
 */
public class DefaultExportWriter extends AbstractExportWriter {

	public DefaultExportWriter() {
		name = "default XML export";
		LOG = LoggerFactory.getLogger(DefaultExportWriter.class);
	}

	@Override
	protected void writeToFile(String content, String taskID, String folder) throws IOException {
		// Files.writeString creates the file or overwrites one left by a task with the same ID; a
		// missing folder makes it throw an IOException.
		Files.writeString(Path.of(folder, taskID + ".xml"), content);
	}

}
