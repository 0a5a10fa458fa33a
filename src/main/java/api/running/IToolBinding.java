package api.running;

import api.definition.ITask;

import java.io.FileNotFoundException;
import java.text.ParseException;

/**
 * Creates the service that a task's tool parameters name; the keywords menu gives its class.
 */
public interface IToolBinding {

	public IService createServiceFrom(ITask task) throws ParseException, FileNotFoundException;

}
